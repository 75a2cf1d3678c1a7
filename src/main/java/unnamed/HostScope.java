/*
 * Gives a host's screen state, navigator, message sink and owner.
 */
package unnamed;

public interface HostScope extends DeclarationTreeNode, lb3
{
    HostScreenState getScreenState();
    
    HostNavigator getNavigator();
    
    MessageSink getMessageSink();
    
    HostScopeOwner getOwner();
}
