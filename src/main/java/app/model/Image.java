/*
 * Stores one image (full URL, thumbnail URL, caption and alt text) as a Realm object keyed by an
 * int id, each field read and written only through its own g5_2 accessor pair.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.g5_2;
import io.realm.internal.RealmObjectProxy;

public class Image extends RealmObject implements g5_2
{

    /**
     * Defaults to 0 on a new Image until T7 sets it; as the primary key it must differ between
     * stored images.
     */
    @PrimaryKey
    public int imageId ;

    public String url ;

    public String thumbnailUrl ;

    public String caption ;

    public String alt ;




    @Override
    public int H2() {
        return imageId;
    }

    @Override
    public void T7(int i) {
        this.imageId = i;
    }

    @Override
    public String O5() {
        return thumbnailUrl;
    }

    @Override
    public void F9(String s) {
        this.thumbnailUrl = s;
    }

    @Override
    public String U6() {
        return url;
    }

    @Override
    public void V1(String s) {
        this.url = s;
    }

    @Override
    public String V7() {
        return caption;
    }

    @Override
    public void Fc(String s) {
        this.caption = s;
    }

    @Override
    public String sd() {
        return alt;
    }

    @Override
    public void d6(String s) {
        this.alt = s;
    }


    public Image(){

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }

    }
}
