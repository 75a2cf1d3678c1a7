package unnamed;

/**
 * Accessors a host exposes, each returning a single collaborator.
 */
public interface HostScope extends iz0, lb3
{
    gl3 getScreenState();
    
    j51 getNavigator();
    
    MessageSink getMessageSink();
    
    HostScopeOwner getOwner();
}
