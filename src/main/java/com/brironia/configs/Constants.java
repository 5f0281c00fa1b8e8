/*
 * Holds the shared string constants for the app's network traffic: the field names written into
 * requests and read from responses, and the endpoint URLs they go to. Most backend endpoints are
 * built by appending a path segment to globalUrlNew at compile time, so changing that one base
 * value moves all of them together. The partner and web URLs near the end are absolute and do not
 * follow it. Interface fields are implicitly public static final, so callers use them as
 * Constants.X or implement the interface to use them unqualified.
 */
package com.brironia.configs;

public interface Constants {

    String KEY_CLIENT_ID = "client_id";
    /**
     * A value rather than a field name; it is the only entry in this block that is not a key
     * string.
     */
    String CLIENT_ID = "1";
    String KEY_NAME = "name";

    String KEY_POINT = "points";
    String KEY_LEVEL = "level";
    String KEY_MEMBER_CODE = "member_code";
    String KEY_GENDER = "gender";
    String KEY_EMAIL = "email";
    String KEY_DOB = "dob";
    String KEY_CUSTOMER_ID = "customer_id";
    String KEY_MOBILE = "mobile";
    String KEY_CITY = "city";
    String KEY_USER_TYPE = "user_type";
    String KEY_FLAG = "flag";
    String KEY_NEW_PASS = "newpassword";
    String KEY_OTP = "otp";
    String KEY_REFER_PARENT_MOBILE = "parent_mobile";
    String KEY_PASSWORD = "password";
    /**
     * Same string as KEY_MOBILE, so both name one wire field; editing one does not update the
     * other.
     */
    String KEY_SYSTEM_THIRD_MOBILE = "mobile";
    String KEY_SYSTEM_THIRD_PASSWORD = "pass";
    String KEY_NOTIFICATION = "notification";
    String KEY_REMEMBER = "remember";
    String KEY_STATE = "state";
    /**
     * KEY_PASSWORD, KEY_PASWORD and KEY_THIRD_PASSWORD all hold "password"; each is a separate
     * constant, so a rename must touch every one that the server side expects to change.
     */
    String KEY_PASWORD = "password";
    String KEY_STATUS = "status";
    String KEY_GAID = "gaid";
    String KEY_ADMob = "admob";
    String KEY_THIRD_USERNAME = "username";
    String KEY_THIRD_PASSWORD = "password";
    String KEY_CUST_USER_NAME = "cust_userid";
    String KEY_TYPE = "type";
    String KEY_MONTHLY_NAME = "month_name";
    String KEY_QUERY = "complaintext";
    String KEY_SUBJECT = "subject";
    String KEY_CATEGORY = "category";


    /**
     * Meant to be concatenated as KEY_NEWS_API + source + KEY_NEWS_API_KEYS: the first ends in
     * "sources=" so the source id follows directly, and the second starts with "&" so it becomes
     * the next query parameter, e.g. source "abc" gives "...sources=abc&apiKey=...".
     */
    String KEY_NEWS_API = "https://newsapi.org/v2/top-headlines?sources=";
    String KEY_NEWS_API_KEYS = "&apiKey=YOUR_NEWS_API_KEY";

    String KEY_PAN_CARD = "pan_card";
    String KEY_BANKNAME = "BankName";
    String KEY_IFSC = "IFSCCode";
    String KEY_ACNUMBER = "Accountno";
    String KEY_BRANCHADDRSS = "BranchAddress";
    /**
     * Same value as KEY_CUST_USER_NAME, so both refer to the same field.
     */
    String KEY_THIRD_PARTY_CUSTOMER_ID = "cust_userid";

    String KEY_PACKAGEID = "campaign_id";
    String KEY_SKEY = "Skey";
    String KEY_TASKDURATION = "assing_work_task_duration";

    String KEY_WEB_MOBILE_USER = "WebMobileUser";
    String KEY_PARAM_MOBILE = "mobileno";

    String KEYS = "keys";


    /**
     * Ends with a slash because each endpoint below appends its path with no separator, e.g.
     * url_login becomes this base followed by "login".
     */
    String globalUrlNew = "https://backend.example/api/";

    String url_signup = globalUrlNew + "addcustomer";
    String url_login = globalUrlNew + "login";
    String url_stateList = globalUrlNew + "statelist";
    String url_changePassword = globalUrlNew + "changepass";
    String url_ForgetApi = globalUrlNew + "forgotpassword";
    String otpVerify = globalUrlNew + "otpverification";
    String url_UserDetails = globalUrlNew + "customerprofile";
    String url_UpdateUserBankDetails = globalUrlNew + "updateprofile";
    String url_teamDetails = globalUrlNew + "countchildlevel";
    String url_teamDetailsLevelWise = globalUrlNew + "getchildlevelwise";
    String url_logout = globalUrlNew + "logout";
    String url_redeemable_History = globalUrlNew + "redeemable";
    String redeemBalance = globalUrlNew + "redeemedIncome";
    String url_tansfer_History = globalUrlNew + "transferamt";
    String transferBalance = globalUrlNew + "redeemedIncomeTransfer";
    String url_inProgress = globalUrlNew + "inProgressWork";

    String url_newTaskAssign = globalUrlNew + "userassingtask";
    String url_workAssign = globalUrlNew + "workassign";
    String url_updateWorkStatus = globalUrlNew + "updateworkstatus";
    String url_CompletedTask = globalUrlNew + "completedTask";
    String url_SpamList = globalUrlNew + "spamList";
    String url_UpdateSpamList = globalUrlNew + "updatespam";
    String url_Wallet = globalUrlNew + "wallet";
    String url_monthwiseReport = globalUrlNew + "monthwise_history";
    String url_approved_monthlyHistory = globalUrlNew + "approvedamount";
    String url_Support = globalUrlNew + "addComplain";
    String url_versionChecker = globalUrlNew + "versionupdate";
    String chekcDuplicateUserName = globalUrlNew + "check_dublicate_username";
    String chekcUser = globalUrlNew + "check_dublicate_mobile";

    String urlIfscCode = "https://ifsc.razorpay.com/";

    String aboutURL = "http://about-site.example/aboutus_mobile_app/";
    String fagURL = "http://faq-site.example/app-faq.html";

    String horoscopeDaily = "https://horoscope-api.herokuapp.com/horoscope/today/";
    /**
     * Ends in "?" so query parameters can be appended directly.
     */
    String login_on_adon = "http://partner-a.example/api/values/loginuser?";
    String login_more_well_Trade = "http://partner-b.example/sw/api_access.php";
    String login_third_party = "https://partner-c.example/Api_Login/Ac-Login.ashx";
    String login_third_party_system_two = "http://partner-d.example/app/api_loginuser.php";
    String login_my_dream_club = "http://partner-e.example/api/api.php/usersapi/";
}
