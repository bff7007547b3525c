package com.rilixtech.sekolahminggu.utility;

import android.content.Context;

import com.rilixtech.sekolahminggu.datasource.CategoryDataSource;
import com.rilixtech.sekolahminggu.model.Category;

import java.util.List;

/*
 * Helper for category
 */

public class CategoryUtil {

    /**
     * Built lazily from the first context passed in and reused by every method.
     */
    private static CategoryDataSource categoryDS = null;

    /*
     * get all category (search with search key)
     */
    public static List<Category> allCategory(Context context, String searchKey) {
        // make categoryDS ready
        if (categoryDS == null) {
            categoryDS = new CategoryDataSource(context);
        }

        // return all category
        return categoryDS.getAllCategory(searchKey);
    }

    /*
     * get a category name by id
     */
    public static String categoryTitle(Context context, int categoryId) {
        // make categoryDS ready
        if (categoryDS == null) {
            categoryDS = new CategoryDataSource(context);
        }

        // return selected category name
        return categoryDS.getCategoryTitle(categoryId);
    }

    /*
     * get total category
     */
    public static int totalCategory(Context context) {
        // make categoryDS ready
        if (categoryDS == null) {
            categoryDS = new CategoryDataSource(context);
        }

        // return total of category
        return categoryDS.getTotalCategory();
    }
}
