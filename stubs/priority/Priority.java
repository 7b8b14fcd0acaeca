// Stand-in for the data-transport library's Priority.
package priority;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
