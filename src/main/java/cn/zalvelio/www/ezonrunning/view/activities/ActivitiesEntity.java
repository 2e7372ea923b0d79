/*
 * Immutable holder for one activity's link, image address, title and description, read through the
 * IActivitiesEntity getters; toString lists all four for logging.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

public class ActivitiesEntity implements IActivitiesEntity {

    private String url;
    private String imgUrl;
    private String title;
    private String description;

    /**
     * The description becomes an empty string, so getActivitiesDescription returns "" rather than
     * null for entities built this way.
     */
    public ActivitiesEntity(String url,String imgUrl,String title){
        this(url,imgUrl,title,"");
    }

    public ActivitiesEntity(String url,String imgUrl,String title,String description) {
        this.url = url;
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public String getActivitiesDescription() {
        return description;
    }

    @Override
    public String getActivitiesImgUrl() {
        return imgUrl;
    }

    @Override
    public String getActivitiesTitle() {
        return title;
    }

    @Override
    public String getActivitiesUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Fields are concatenated as they are, so a null field prints as null.
        return "ActivitiesEntity{" +
                "url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
