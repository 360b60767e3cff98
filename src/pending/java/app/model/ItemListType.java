package app.model;

import java.util.ArrayList;

/**
 * Empty subclass that fixes the type argument to an ArrayList of data.ProductDetailData.
 */
public class ItemListType extends y6.a_2<ArrayList<data.ProductDetailData>> {
}
