// Stand-in for the module-category row BackgroundTask2 case 6 reads. Nothing starts that case: the
// video screen (video.BaseDetailFragment) builds its tabs from kindentity.KindEntry.
package catalog;

public class Category {
    public String title;
    public String uniqueId;
    public int isChannel;
    public int kindId;
    public String moduleType;
}
