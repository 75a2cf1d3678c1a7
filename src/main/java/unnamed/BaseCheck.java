package unnamed;

/**
 * One rule a function must meet to be used in a given role (e.g. as an operator). description
 * says what the rule asks for and is the message when the rule fails.
 */
public abstract class BaseCheck {
    public final String description;
    public final int kind;

    public BaseCheck(String description, int kind) {
        this.description = description;
        this.kind = kind;
    }

    public abstract boolean check(CallDescriptor callDescriptor);
}
