// Stand-in for an SDK consumer of UI timing sources.
package metrics;

import app.timing.UiTimingSource;

public interface TimingConsumer {
    void accept(UiTimingSource source);
}
