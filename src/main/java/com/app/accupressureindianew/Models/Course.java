/*
 * Carries one product record as a set of string fields, with a getter and a setter per field and
 * no other behaviour. Prices, weight, order and status values are all strings, so any arithmetic
 * or comparison needs the caller to parse them first. There is only the default constructor, so a
 * fresh instance has every field null until it is set.
 */
package com.app.accupressureindianew.Models;

public class Course {

    /**
     * Two price pairs are kept side by side, Corr and Regular, each in a dollar and an INR form;
     * the class does not relate them, so keeping them consistent is up to whoever fills the
     * object.
     */
    String productId,productCode, catchildid, productName, productPrice, prospect, Descr, productWeight, iprice, vstatus, sorder, Img, Big, CorrDollarPrice, CorrInrPrice, RegularDollarPrice, RegularInrPrice, itemSize, iBlock;

    /**
     * Kept apart from the other fields; what it holds is decided entirely by the caller.
     */
    public String getJson_result() {
        return json_result;
    }

    public void setJson_result(String json_result) {
        this.json_result = json_result;
    }

    String json_result;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCatchildid() {
        return catchildid;
    }

    public void setCatchildid(String catchildid) {
        this.catchildid = catchildid;
    }

    public String getiBlock() {
        return iBlock;
    }

    /**
     * Setters store the value as given, with no trimming or null check, so an empty or null value
     * passes straight through to the getter.
     */
    public void setiBlock(String iBlock) {
        this.iBlock = iBlock;
    }

    public String getItemSize() {
        return itemSize;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProspect() {
        return prospect;
    }

    public void setProspect(String prospect) {
        this.prospect = prospect;
    }

    public String getDescr() {
        return Descr;
    }

    public void setDescr(String descr) {
        Descr = descr;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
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

    public String getSorder() {
        return sorder;
    }

    public void setSorder(String sorder) {
        this.sorder = sorder;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getBig() {
        return Big;
    }

    public void setBig(String big) {
        Big = big;
    }

    public String getCorrDollarPrice() {
        return CorrDollarPrice;
    }

    /**
     * The setter parameters here share the field names, so the this. prefix is what assigns the
     * field rather than the parameter itself.
     */
    public void setCorrDollarPrice(String CorrDollarPrice) {
        this.CorrDollarPrice = CorrDollarPrice;
    }

    public String getCorrInrPrice() {
        return CorrInrPrice;
    }

    public void setCorrInrPrice(String CorrInrPrice) {
        this.CorrInrPrice = CorrInrPrice;
    }

    public String getRegularDollarPrice() {
        return RegularDollarPrice;
    }

    public void setRegularDollarPrice(String RegularDollarPrice) {
        this.RegularDollarPrice = RegularDollarPrice;
    }

    public String getRegularInrPrice() {
        return RegularInrPrice;
    }

    public void setRegularInrPrice(String RegularInrPrice) {
        this.RegularInrPrice = RegularInrPrice;
    }


}
