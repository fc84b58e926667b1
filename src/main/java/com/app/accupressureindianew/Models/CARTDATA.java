/*
 * Holds one cart line as plain strings, with a getter and a setter for each of its ten fields and
 * no other behaviour. Nothing is validated or converted, so numeric values such as QTY, ITEMPRICE
 * or Doller must be parsed by whoever reads them.
 */
package com.app.accupressureindianew.Models;

public class CARTDATA {
 /**
  * Every field is null until a constructor or setter fills it.
  */
 String ITEMNAME,ITEMID,ITEMURL,ITEMPRICE,Doller,SIZE,QTY,Descr,Json,Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getDescr() {
        return Descr;
    }

    public void setDescr(String descr) {
        Descr = descr;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getDoller() {
        return Doller;
    }

    public void setDoller(String doller) {
        Doller = doller;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public String getITEMPRICE() {
        return ITEMPRICE;
    }

    public void setITEMPRICE(String ITEMPRICE) {
        this.ITEMPRICE = ITEMPRICE;
    }

    public CARTDATA(){

    }
    /**
     * Fills every field, in declaration order from name through code.
     */
    public CARTDATA(String itemname, String itemId, String itemurl, String Itemprice, String _doller, String _size, String _qty, String _descr, String _json, String _code){
        this.ITEMNAME=itemname;
        this.ITEMID=itemId;
        this.ITEMURL=itemurl;
        this.ITEMPRICE=Itemprice;
        this.Doller=_doller;
        this.SIZE=_size;
        this.QTY=_qty;
        this.Descr=_descr;
        this.Json=_json;
        this.Code=_code;
    }

    /**
     * Fills only name, URL and price; ITEMID, Doller, SIZE, QTY, Descr, Json and Code stay null,
     * so callers reading them from such an object must expect null.
     */
    public CARTDATA(String itemname, String itemurl, String Itemprice){

        this.ITEMNAME=itemname;
        this.ITEMURL=itemurl;
        this.ITEMPRICE=Itemprice;
    }

    public String getITEMNAME() {
        return ITEMNAME;
    }

    public void setITEMNAME(String ITEMNAME) {
        this.ITEMNAME = ITEMNAME;
    }

    public String getITEMID() {
        return ITEMID;
    }

    public void setITEMID(String ITEMID) {
        this.ITEMID = ITEMID;
    }

    public String getITEMURL() {
        return ITEMURL;
    }

    public void setITEMURL(String ITEMURL) {
        this.ITEMURL = ITEMURL;
    }


}
