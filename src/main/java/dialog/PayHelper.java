package dialog;

/** MainActivity keeps a field of this type; the code gives it nothing to do. */
public class PayHelper {
}
