/*
 * Stores one footer entry (title, link, HTML body, optional page id, active flag and timestamps)
 * as a Realm object keyed by a string id, with accessors from r3_2. The constructor resets all ten
 * fields to null through their setters, and toString prints all ten through the getters.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.r3_2;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class FooterElement
        extends RealmObject
        implements r3_2
{

    @PrimaryKey
    public String footerId ;
    public String applicationId ;
    public String applicationVersionId ;
    public String bodyHtml ;
    public Date createDate ;
    public String link ;
    public Long shopifyPageId ;
    public String title ;
    public Date updateDate ;
    /**
     * Boxed and null after construction, so l() can return null as well as true or false.
     */
    public Boolean active ;



    public FooterElement()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).A7() ;
        }
        // One setter call per field, covering all ten in the order footerId, applicationId,
        // applicationVersionId, bodyHtml, createDate, link, shopifyPageId, title, updateDate,
        // active; a field added later needs its own line here to be reset the same way.
        this.b ( null ) ;
        this.r( null ) ;
        this.H( null ) ;
        this.c0( null ) ;
        this.m( null ) ;
        this.T( null ) ;
        this.m4( null ) ;
        this.d(null);
        this.k( null ) ;
        this.o( null ) ;
    }


    @Override
    public String q()
    {
        return applicationId ;
    }


    @Override
    public String a()
    {
        return footerId ;
    }

    @Override
    public String toString() {
        // The id, bodyHtml, link and title values are wrapped in single quotes and the rest are
        // printed bare, so a null title shows as title='null' while a null updateDate shows as
        // updateDate=null.
        return "FooterElement{" +
                "id='" + a() + '\'' +
                ", applicationId=" + q() +
                ", applicationVersionId=" + I() +
                ", bodyHtml='" + J() + '\'' +
                ", createDate=" + i() +
                ", link='" + S() + '\'' +
                ", shopifyPageId=" + k1() +
                ", title='" + c() + '\'' +
                ", updateDate=" + j() +
                ", active=" + l() +
                '}' ;
    }





    @Override
    public Date i()
    {
        return createDate;
    }

    @Override
    public void m(Date date)
    {
        this.createDate = date ;
    }



    @Override
    public Long k1()
    {
        return shopifyPageId ;
    }

    @Override
    public String S()
    {
        return link ;
    }

    @Override
    public String J()
    {
        return bodyHtml ;
    }

    @Override
    public void b(String s)
    {
        this.footerId = s ;
    }
    @Override
    public void H(String s)
    {
        this.applicationVersionId = s ;
    }

    @Override
    public String I()
    {
        return applicationVersionId;
    }

    @Override
    public void T(String s)
    {
        this.link = s ;
    }

    @Override
    public void c0(String s)
    {
        this.bodyHtml = s ;
    }

    @Override
    public Date j()
    {
        return updateDate;
    }

    @Override
    public String c()
    {
        return title;
    }

    @Override
    public void k(Date d)
    {
        this.updateDate = d ;
    }

    @Override
    public void m4(Long l)
    {
        this.shopifyPageId = l ;
    }

    @Override
    public void d(String s)
    {
        this.title = s ;
    }

    @Override
    public void o(Boolean aBoolean)
    {
        this.active = aBoolean ;
    }

    @Override
    public void r(String s)
    {
        this.applicationId = s ;
    }



    @Override
    public Boolean l()
    {
        return active;
    }
}
