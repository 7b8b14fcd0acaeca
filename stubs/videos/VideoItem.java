// Stand-in for the video row under the field names the Room-generated paging-source copy
// (app.paging2.CursorPositionalDataSource kind 6) reads; the app's own row is app.model.VideoItem.
package videos;

public class VideoItem {
    public int id;
    public int kindId;
    public String videoId;
    public String title;
    public String channel;
    public String channelId;
    public String date;
    public long dateMillis;
    public int isLive;
    public String duration;
    public String views;
    public String thumbUrl;
    public String metadata;
}
