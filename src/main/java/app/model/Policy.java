/*
 * Stores a policy page's title and URL as a Realm object keyed by its URL, and gives it
 * value-based equals, hashCode and toString built on the c() (title) and n() (url) accessors.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.e5_2;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

public class Policy extends RealmObject implements e5_2
{

    @PrimaryKey
    public String url ;
    public String title ;



    @Override
    public String c() {
        return title;
    }

    @Override
    public void d(String s) {
        this.title = s;
    }

    @Override
    public String n() {
        return url;
    }

    @Override
    public void p(String s) {
        this.url = s;
    }

    public Policy()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).A7() ;
        }
        // Both fields start null, set through p and d after the proxy check.
        this.p( null ) ;
        this.d( null ) ;
    }

    @Override
    public boolean equals(Object o)
    {
        if ( this == o )
        {
            return true ;
        }
        // Requires the exact same class, so a Policy and an instance of a subclass of it never
        // compare equal, even with the same title and url.
        if ( o == null || getClass() != o.getClass() )
        {
            return false ;
        }
        Policy policy = (Policy) o ;
        return Objects.equals( c() , policy.c() ) &&
                Objects.equals( n() , policy.n() ) ;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same two values equals compares, so equal policies hash alike.
        return Objects.hash( c() , n() ) ;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder() ;
        sb.append( "class Policy {\n" ) ;
        sb.append( "    title: " ).append( toIndentedString( c() ) ).append( "\n" ) ;
        sb.append( "    url: " ).append( toIndentedString( n() ) ).append( "\n" ) ;
        sb.append( "}" ) ;
        return sb.toString() ;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString( java.lang.Object o )
    {
        if ( o == null )
        {
            return "null" ;
        }
        // Indents continuation lines: a value of a\nb becomes a\n    b.
        return o.toString().replace( "\n" , "\n    " ) ;
    }

    public String getTitle() {
        return c();
    }
}
