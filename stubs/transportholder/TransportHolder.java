// Stand-in for the data-transport library's transport holder.
package transportholder;

public class TransportHolder {
    public Object context;
}
