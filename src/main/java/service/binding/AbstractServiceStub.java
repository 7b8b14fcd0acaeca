/*
 * Abstract base joining RemoteServiceBase with IRemoteService, with a default code of 0.
 */
package service.binding;

public abstract class AbstractServiceStub extends RemoteServiceBase implements IRemoteService {
    public static final int defaultCode = 0;
}
