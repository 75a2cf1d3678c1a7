package unnamed;

import com.fasterxml.jackson.databind.node.ContainerNode;

import java.util.Arrays;

/**
 * The containers being filled while a tree is read, innermost on top. Reading deep input with
 * this stack instead of recursion keeps nesting from exhausting the call stack.
 */
public final class NodeStack {
    public ContainerNode<?>[] stack;
    public int top;

    /** The second argument is ignored. */
    public NodeStack(int capacity, byte unused) {
        this.stack = new ContainerNode<?>[Math.max(capacity, 10)];
    }

    public void push(ContainerNode<?> node) {
        if (top == stack.length) {
            stack = Arrays.copyOf(stack, top + Math.max(10, top >> 1));
        }
        stack[top++] = node;
    }

    /** Removes the top container and returns the new top, or null when the stack is empty. */
    public ContainerNode<?> popAndPeek() {
        stack[--top] = null;
        return top == 0 ? null : stack[top - 1];
    }
}
