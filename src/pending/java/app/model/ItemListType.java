package app.model;

import java.util.ArrayList;

/**
 * Empty subclass that fixes the type argument to an ArrayList of app.detail.ProductDetailData.
 */
public class ItemListType extends y6.a_2<ArrayList<app.detail.ProductDetailData>> {
}
