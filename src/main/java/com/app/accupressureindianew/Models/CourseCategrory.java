/*
 * Plain holder of six string fields that are filled through setters; only Id and CatName can be
 * read back, because only they have getters.
 */
package com.app.accupressureindianew.Models;

/**
 * Course category as the category feed gives it.
 */
public class CourseCategrory {
    /**
     * All six fields stay null until their setter is called, and the setters store the strings
     * without converting them.
     */
    String Id, CatId, CatName, Desc, Order, Detail;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setCatId(String catId) {
        CatId = catId;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String catName) {
        CatName = catName;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }
}
