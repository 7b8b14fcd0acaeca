// Stand-in for the payload model encoded by the copied app/ads/WindowConfigHelper.
package responses;

public class ResponseModel {
}
