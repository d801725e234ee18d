/*
 * Wraps a FormatStrategy and forwards each log call to it; k() starts a builder whose a() wraps a
 * built PrettyFormatStrategy.
 */
package p3;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

/** Shim: the app's shrunk name for com.orhanobut.logger.PrettyFormatStrategy and its builder. */
public class h_2 implements FormatStrategy {
    public final FormatStrategy strategy;

    public h_2(FormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static Builder k() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static class Builder {
        public final PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();

        /** Thread info shown or not. */
        public Builder d(boolean showThreadInfo) {
            builder.showThreadInfo(showThreadInfo);
            return this;
        }

        /** Method count. */
        public Builder b(int methodCount) {
            builder.methodCount(methodCount);
            return this;
        }

        /** Method offset. */
        public Builder c(int methodOffset) {
            builder.methodOffset(methodOffset);
            return this;
        }

        public h_2 a() {
            return new h_2(builder.build());
        }
    }
}
