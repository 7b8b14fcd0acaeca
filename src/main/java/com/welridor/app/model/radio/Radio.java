package com.welridor.app.model.radio;

import java.util.List;

/**
 * version and stations start null. Handle a missing station list separately.
 */
public class Radio {

    @T6.b_2("version")
    public String version;
    @T6.b_2("stations")
    public List<Station> stations;
}
