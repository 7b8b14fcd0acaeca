// Stand-in for an SDK-internal launch configuration.
package config;

public class AdConfig {
}
