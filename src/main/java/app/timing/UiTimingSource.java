package app.timing;

/**
 * Fonte do tempo total gasto na UI Thread.
 */
public interface UiTimingSource {

    /**
     * @return O tempo total gasto na UI Thread, em milissegundos.
     */
    Long getTotalTimeInUiThreadMillis();
}
