/*
 * Mutable holder for one category's id, name and image URI; ProductCategory reads the image URI
 * and the name for each row it draws, and nothing here checks the values.
 */
package com.app.accupressureindianew.Models;

/**
 * Product category: id, name and image URL.
 */
public class CategoryModels {
    String Id, Name, Image_uri;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage_uri() {
        return Image_uri;
    }

    public void setImage_uri(String image_uri) {
        Image_uri = image_uri;
    }
}
