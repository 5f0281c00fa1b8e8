/*
 * Holds a user's name, contact and bank details as eight public String fields, with matching
 * getters and setters that read or assign them directly. Because the fields are public, callers
 * can also assign them without the setters; either way the same field changes and no validation is
 * applied. Fields that were never set are null.
 */
package com.brironia.models;

public class UserDetailsModel {

    public String _UName;
    public String _EmailID;
    public String get_UName() {
        return _UName;
    }

    public void set_UName(String _UName) {
        this._UName = _UName;
    }

    public String get_EmailID() {
        return _EmailID;
    }

    public void set_EmailID(String _EmailID) {
        this._EmailID = _EmailID;
    }

    public String get_Mobileno() {
        return _Mobileno;
    }

    public void set_Mobileno(String _Mobileno) {
        this._Mobileno = _Mobileno;
    }

    public String get_City() {
        return _City;
    }

    public void set_City(String _City) {
        this._City = _City;
    }

    public String get_AccountNo() {
        return _AccountNo;
    }

    public void set_AccountNo(String _AccountNo) {
        this._AccountNo = _AccountNo;
    }

    public String get_BankName() {
        return _BankName;
    }

    public void set_BankName(String _BankName) {
        this._BankName = _BankName;
    }

    public String get_BranchAddress() {
        return _BranchAddress;
    }

    public void set_BranchAddress(String _BranchAddress) {
        this._BranchAddress = _BranchAddress;
    }

    public String get_IFSCCode() {
        return _IFSCCode;
    }

    public void set_IFSCCode(String _IFSCCode) {
        this._IFSCCode = _IFSCCode;
    }

    /**
     * The last six fields are declared after the accessors that use them; Java resolves fields
     * across the whole class body, so this order has no effect.
     */
    public String _Mobileno;

    public String _City;

    public String _AccountNo;

    public String _BankName;

    public String _BranchAddress;
    public String _IFSCCode;

}
