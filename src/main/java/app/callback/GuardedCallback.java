/*
 * Wraps either a no-argument action or a value consumer behind an optional condition. run and
 * accept call their target only when that target was set by the constructor used and the condition
 * returns true at call time.
 */
package app.callback;

public class GuardedCallback<T> {

    public Action action;

    public ValueCallback<T> consumer;

    public ResultSupplier<Boolean> condition;

    public GuardedCallback(Action action, ResultSupplier<Boolean> condition) {
        this.action = action;
        this.condition = condition;
    }

    public GuardedCallback(Action action) {
        this.action = action;
    }

    public GuardedCallback(ValueCallback<T> consumer) {
        this.consumer = consumer;
    }

    public GuardedCallback(ValueCallback<T> consumer, ResultSupplier<Boolean> condition) {
        this.consumer = consumer;
        this.condition = condition;
    }

    // Without a condition the callbacks always fire.
    public final boolean isConditionMet() {
        return condition == null || condition.call();
    }

    /**
     * Does nothing for an instance built with only a consumer. The condition is evaluated on each
     * call, not at construction.
     */
    public void run() {
        if (action != null && isConditionMet()) {
            action.call();
        }
    }

    /**
     * Does nothing for an instance built with only an action, so a given instance serves exactly
     * one of run and accept.
     */
    public void accept(T value) {
        if (consumer != null && isConditionMet()) {
            consumer.call(value);
        }
    }
}
