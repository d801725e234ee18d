package view;

/** Marker for the views a presenter attaches to. */
public interface BaseView {
}
