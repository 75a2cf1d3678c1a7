/*
 * Functional interface whose single get method supplies a DescriptorNode on demand.
 */
package unnamed;

/**
 * 获取一个描述符节点的函数式接口
 */
public interface MiSource {
    DescriptorNode get();
}
