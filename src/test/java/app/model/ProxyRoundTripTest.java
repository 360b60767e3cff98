/*
 * Round-trips several models through the default Realm. Each test builds an unmanaged object with
 * its setters, copies it in with copyToRealmOrUpdate and queries back the managed proxy. It checks
 * the getters, sometimes changes a field inside a transaction, and copies the row out again with
 * copyFromRealm. Links and lists are covered: a variant's linked price, a folder tree under a
 * menu, and an info group linking a product and info entries.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.junit.After;
import org.junit.Test;

/**
 * The models that have a managed proxy are written and read back through it, links and lists
 * included, and copied out again.
 */
public class ProxyRoundTripTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        // A test that fails in the middle of a write leaves a transaction open, and
        // beginTransaction would then throw, so any open write is cancelled first.
        if (realm.isInTransaction()) realm.cancelTransaction();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void country() {
        Realm realm = Realm.getDefaultInstance();
        KeyedRecord c = new KeyedRecord();
        c.b("de"); c.V("DE"); c.e("Germany");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(c);
        realm.commitTransaction();
        // The query on id "de" returns the managed proxy, not the object that was copied in.
        KeyedRecord s = realm.where(KeyedRecord.class).equalTo("id", "de").findFirst();
        assertTrue(s instanceof RealmObjectProxy);
        assertEquals("DE", s.R());
        assertEquals("Germany", s.h());
        realm.beginTransaction();
        // The change needs an open transaction; after commit, both a fresh query and a detached
        // copy see the new value.
        s.e("Deutschland");
        realm.commitTransaction();
        assertEquals("Deutschland", realm.where(KeyedRecord.class).findFirst().h());
        assertEquals("Deutschland", realm.copyFromRealm(s).h());
    }

    @Test
    public void footer() {
        Realm realm = Realm.getDefaultInstance();
        FooterElement f = new FooterElement();
        // Values of String, Long, Boolean and Date type are set, so each kind is read back from
        // the stored row.
        f.b("f1"); f.d("About"); f.T("https://x"); f.m4(5L); f.o(true); f.m(new Date(1000));
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(f);
        realm.commitTransaction();
        FooterElement s = realm.where(FooterElement.class).findFirst();
        assertEquals("About", s.c());
        // The Long and Boolean come back as equal boxed values, and the Date compares equal by its
        // millisecond value.
        assertEquals(Long.valueOf(5), s.k1());
        assertEquals(Boolean.TRUE, s.l());
        assertEquals(new Date(1000), s.i());
        realm.beginTransaction();
        s.d("About us");
        realm.commitTransaction();
        assertEquals("About us", realm.copyFromRealm(s).c());
    }

    @Test
    public void unitPrice() {
        Realm realm = Realm.getDefaultInstance();
        ProductEntity v = new ProductEntity();
        // Variant v1 links an unmanaged Settings object holding the amount 9.50 and the currency
        // EUR.
        v.ve("v1");
        Settings p = new Settings();
        p.setAmount("9.50"); p.setCurrencyCode("EUR");
        v.xd(p);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(v);
        realm.commitTransaction();
        ProductEntity s = realm.where(ProductEntity.class).equalTo("id", "v1").findFirst();
        // The linked Settings read back is itself a proxy, so it was stored when its parent was
        // copied in.
        assertTrue(s.Vb() instanceof RealmObjectProxy);
        assertEquals("9.50", s.Vb().t2());
        assertEquals("EUR", s.getCurrency());
    }

    @Test
    public void folderAndGallery() {
        Realm realm = Realm.getDefaultInstance();
        CategoryNode folder = new CategoryNode();
        folder.setFolderId("fo1"); folder.setName("Docs");
        CategoryNode sub = new CategoryNode();
        sub.setFolderId("fo2"); sub.setName("Sub");
        // The menu holds a folder that holds a subfolder, so three levels are written by one copy.
        folder.setFolders(new RealmList<>(sub));
        ScheduledItem g = new ScheduledItem();
        g.b("g1"); g.t("menu");
        g.o0(new RealmList<>(folder));
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(g);
        realm.commitTransaction();
        ScheduledItem s = realm.where(ScheduledItem.class).findFirst();
        assertEquals("menu", s.s());
        assertEquals(1, s.I0().size());
        CategoryNode sf = (CategoryNode) s.I0().get(0);
        assertEquals("Docs", sf.getName());
        assertEquals("Sub", sf.getFolders().get(0).getName());
        // Both the folder and its subfolder are stored as separate CategoryNode rows, giving 2.
        assertEquals(2, realm.where(CategoryNode.class).findAll().size());
        // copyFromRealm detaches the menu from the Realm and keeps its value.
        ScheduledItem copy = realm.copyFromRealm(s);
        assertEquals("menu", copy.s());
    }

    @Test
    public void productInfoGroup() {
        Realm realm = Realm.getDefaultInstance();
        ProgressRecord p = new ProgressRecord();
        p.setProductInfoGroupID(3); p.setTitle("Care"); p.setPosition(2);
        Item item = new Item(); item.b("p1");
        // The group links product p1 and a list with one info entry, and both are copied in with
        // it.
        p.setProduct(item);
        LinkedRecord info = new LinkedRecord(); info.x2(7); info.d("Wash cold");
        p.setProductInfos(new RealmList<>(info));
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(p);
        realm.commitTransaction();
        ProgressRecord s = realm.where(ProgressRecord.class).findFirst();
        assertEquals("Care", s.getTitle());
        assertEquals(2, s.getPosition());
        // The linked product and the info entry are both read back through the stored group.
        assertEquals("p1", s.getProduct().a());
        assertEquals("Wash cold", s.getProductInfos().get(0).c());
        assertEquals("Care", realm.copyFromRealm(s).getTitle());
    }
}
