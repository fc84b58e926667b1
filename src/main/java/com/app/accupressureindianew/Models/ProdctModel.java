/*
 * Holds one product entry as a mix of strings, a double doller and an int totalpage, with a getter
 * and a setter for each field and no other behaviour. Fields are declared between their accessors
 * rather than grouped at the top.
 */
package com.app.accupressureindianew.Models;

public class ProdctModel {
    String  categoryName,Descr;
    String ProductID;
    String ProdutName;
    /**
     * Unlike the string price fields, this value is numeric and reads 0.0 if it is never set.
     */
    double  doller;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Reads 0 until setTotalpage is called.
     */
    int totalpage;
    String Price;
    String Pro_image;

    public double getDoller() {
        return doller;
    }

    public void setDoller(double doller) {
        this.doller = doller;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    String weight;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Starts as an empty string rather than null, unlike the other string fields, so getJson
     * returns null only after setJson has been passed null.
     */
    String json = "";

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    String productCode;

    public String getDescr() {
        return Descr;
    }

    public void setDescr(String descr) {
        Descr = descr;
    }

    public String getIprice() {
        return iprice;
    }

    public void setIprice(String iprice) {
        this.iprice = iprice;
    }

    public String getVstatus() {
        return vstatus;
    }

    public void setVstatus(String vstatus) {
        this.vstatus = vstatus;
    }

    String  iprice;
    String  vstatus;


    public String getProdutName() {
        return ProdutName;
    }

    public void setProdutName(String produtName) {
        ProdutName = produtName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPro_image() {
        return Pro_image;
    }

    public void setPro_image(String pro_image) {
        Pro_image = pro_image;
    }


    /**
     * The accessor pair uses a lower-case c, so callers must use getcategoryName and
     * setcategoryName exactly.
     */
    public String getcategoryName() {
        return categoryName;
    }

    public void setcategoryName(String CategoryName) {
        categoryName = CategoryName;
    }

}
