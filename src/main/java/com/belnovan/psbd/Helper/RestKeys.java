/*
 * Holds the string constants the app uses to talk to its REST backend and the platform. These
 * cover endpoint operation names and the base URL, JSON object, field, array and result keys,
 * request parameter names, status and media codes, extra keys, media folder names, upload limits,
 * data-URI prefixes and Geocoding response node names. Only DRAFT is final; every other member is
 * a mutable static String, so readers see whatever value was last assigned. There is no logic
 * here, and each constant is correct only while it matches, including case, the exact string the
 * other side uses.
 */
package com.belnovan.psbd.Helper;

public class RestKeys {

    /**
     * Operation values are path segments with no leading slash, some with a sub-path such as
     * "token/MobileLogin". OP_AUTHENTICATE_TWO starts lower-case, so its result key
     * "AuthenticateStage2Result" is not simply the operation name plus "Result".
     */
    public static String OP_AUTHENTICATE_ONE = "token/MobileLogin";
    public static String OP_AUTHENTICATE_TWO = "authenticateStage2";
    public static String OP_FORGOT = "users/ForgetPasswordForMobile";
    public static String OP_USER_LOGIN = "token/NewMobileLogin";
    public static String OP_PULSE = "pulse";
    public static String OP_REF_DATA = "References/mobileReferences";
    public static String OP_UPDATE_LOCATION = "UpdateLocation";
    public static String OP_UPDATE_USER_LOCATION = "HistoricalLocation";
    public static String OP_INICIDENT_UPLOAD_MEDIA = "IncidentUploadMedia";
    public static String OP_INCIDENT_GET_ALL_SR = "IncidentGetAllSubmitted";
    public static String OP_INCIDENT_GET_ALL_DRAFTS = "IncidentGetAllDraft";
    public static String OP_LOGOFF = "LogoffDevice";
    public static String OP_GET_PUSHNOT_HISTORY = "GetPushNotifierHistory";
    public static String OP_GET_ALL_COMPANY_LIST = "GetAllCompanies";
    /**
     * Shares "FineSetting" with OP_GET_ALL_FINE_CATEGORIES, just as OP_ISSUE_FINE_LIST shares
     * "Fine" with OP_ISSUE_FINE. They are separate fields, so reassigning one leaves its twin
     * unchanged.
     */
    public static String OP_GET_ALL_FINE_DESCRIPTION = "FineSetting";
    public static String OP_GET_ALL_COMPANIES_LIST = "Company";
    public static String OP_GET_ALL_FINE_CATEGORIES = "FineSetting";
    public static String OP_GET_APPLICANT_INFO = "GetApplicantDetails";
    public static String OP_GET_ALL_COMPANY_FINE_CATEGORIES = "GetByFirmFines";
    public static String OP_ISSUE_FINE_LIST = "Fine";
    public static String OP_ISSUE_FINE = "Fine";
    public static String OP_SUBMIT_FINE = "SubmitFine";
    public static String OP_SUBMIT_FIRM_FINE = "SubmitFirmFine";
    public static String OP_GET_ALL_SUBMITTED_FINES = "GetFines";
    public static String OP_ADD_SECURITY_REPORT = "AddSecurityReport";
    public static String OP_INICIDENT_CREATE = "IncidentCreate";
    public static String OP_GET_ALL_LICENSES = "ApplicantLicense";
    public static String OP_GET_SR_BY_ID = "GetSecurityReportById";
    public static String OP_INCIDENT_GET_ALL_IDS = "IncidentGetPreviousIds";
    /**
     * This is OP_INCIDENT_GET_ALL_IDS's "IncidentGetPreviousIds" with "Result" appended, the same
     * pairing used by the two RELATED_INCIDENT constants below.
     */
    public static String OP_INCIDENT_GET_ALL_IDS_RESULT = "IncidentGetPreviousIdsResult";
    public static String OP_INCIDENT_GET_ALL_RELATED_INCIDENT = "GetPreviousIncidents";
    public static String OP_INCIDENT_GET_ALL_RELATED_INCIDENT_RESULT = "GetPreviousIncidentsResult";
    public static String OP_INCIDENT_GET_DRAFT_DETAIL = "IncidentGetDetailById";
    public static String OP_REPORTS_GET_ALL_SR = "GetSecurityReports";
    public static String OP_GET_COMPANY_DETAIL_INFO = "GetCompanyById";
    public static String OP_GET_SECURITY_EMPLOYEE_INFO = "Applicant";
    public static String OP_SECURITY_REPORTS = "SecurityReport";
    public static String OP_SECURITY_REPORT_UPLOAD_MEDIA = "SecurityReportUploadMedia";
    public static String OP_CHANGE_PASSWORD = "ChangePassword";


    /**
     * Every OP_ value is relative to this. Its trailing slash is the only separator when the two
     * are joined by plain concatenation, e.g. base plus "pulse" ends in "api/pulse".
     */
    public static String BASE_URL = "https://api.example/api/api/";


    /****************************************************************************************************
     *  JSON object Keys
     */

    public static String OBJECT_CREATED_BY = "CreatedBy";
    /**
     * OBJECT_MOBILE_TOKEN and MOBILE_TOKEN_CODE both hold "MobileToken", while PARAM_MOBILE_TOKEN
     * is "mobileTokenCode". Picking between the first two makes no difference, but the third names
     * another key.
     */
    public static String OBJECT_PUSER = "PUser";
    public static String OBJECT_MOBILE_TOKEN = "MobileToken";
    public static String OBJECT_REF_USER_STATUS = "RefUserStatus";
    public static String OBJECT_SERVERVERSION = "ServerVersion";

    /**
     * Keys inside the RefUserStatus object. The stamp and creator keys repeat the values of the
     * general FIELD_ constants below, so either set names the same node.
     */
    public static String FIELD_RefUserStatus_RefUserStatusId = "RefUserStatusId";
    public static String FIELD_RefUserStatus_UserStatusAr = "UserStatusAr";
    public static String FIELD_RefUserStatus_UserStatusEn = "UserStatusEn";
    public static String FIELD_RefUserStatus_CreateStamp = "CreateStamp";
    public static String FIELD_RefUserStatus_UpdateStamp = "UpdateStamp";
    public static String FIELD_RefUserStatus_CreatedBy = "CreatedBy";
    public static String FIELD_RefUserStatus_ModifiedBy = "ModifiedBy";

    public static String LATEST_SW_VERSION = "LatestSWVersion";

    public static String FIELD_ATTACHMENT_ID = "AttachmentId";
    public static String FIELD_FIRST_NAME_ARABIC = "FirstNameAr";
    public static String FIELD_LAST_NAME_ARABIC = "LastNameAr";
    public static String FIELD_FIRST_NAME_ENGLISH = "FirstNameEn";
    public static String FIELD_LAST_NAME_ENGLISH = "LastNameEn";
    public static String FIELD_TITLE = "Title";
    public static String FIELD_MILITARY_NUMBER = "MilitaryNumber";
    public static String FIELD_EMAIL = "Email";
    public static String FIELD_MOBILE = "Mobile";
    public static String FIELD_USERNAME = "Username";
    public static String FIELD_ENCRPTED_PASSWORD = "EncryptedPassword";
    public static String FIELD_CLIENT_MUST_UPDATE = "ClientMustUpdate";
    public static String FIELD_SMS_VERIFIED = "SmsVerified";
    public static String FIELD_USER_TYPE = "UserType";
    public static String FIELD_PREFERRED_LABGUAGE = "PreferredLanguage";
    public static String FIELD_COMPANY = "Company";
    public static String FIELD_PROFILE_PIC_BASE64 = "Base64ProfilePic";
    public static String FIELD_UPDATESTAMP = "UpdateStamp";
    /**
     * FIELD_CREATESTAMP and FIELD_CREATE_STAMP hold the same "CreateStamp", as do the per-type
     * *_CREATE_STAMP constants further down. A server rename of that field means changing all of
     * them together.
     */
    public static String FIELD_CREATESTAMP = "CreateStamp";
    public static String FIELD_CREATE_STAMP = "CreateStamp";
    public static String FIELD_CREATEDBY = "CreatedBy";
    public static String FIELD_MODIFIEDBY = "ModifiedBy";
    public static String FIELD_MESSAGE = "Message";
    public static String FIELD_SMS_CODE = "SmsCode";
    public static String FIELD_RESULT_DEFINITION = "ResultDefinition";
    public static String FIELD_TOKEN_CODE = "TokenCode";
    public static String FIELD_MOBILE_OP_RESULT = "MobileOpResult";
    public static String FIELD_SECURITY_GROUP_MANAGER = "SecurityGroupMember";
    public static String FIELD_CITY = "City";
    public static String FIELD_BUSINESS_UNIT = "BusinessUnit";
    public static String FIELD_AREA = "Area";
    public static String FIELD_CODE = "Code";
    public static String FIELD_FIRST_NAME = "FirstName";
    public static String FIELD_LAST_NAME = "LastName";
    public static String FIELD_PASSWORD = "Password";
    public static String FIELD_REF_ID = "RefId";
    public static String FIELD_AJUSER_ID_FROM = "AJUserIdFrom";
    public static String FIELD_AJUSER_ID_TO = "AJUserIdTo";


    // Arrays
    public static String ARRAYS_ACTION_TAKEN_BY_EMPLOYEE = "ActionTakenByEmployee";
    /**
     * Keys of array nodes. The "Attachments" here is a different key from FIELD_SR_ATTACHMENTS
     * further down.
     */
    public static String ARRAYS_LOCATION_TYPES = "LocationTypes";
    public static String ARRAYS_INCIDENT_TYPES = "IncidentTypes";
    public static String ARRAYS_INCIDENT_CLASSIFICATIONS = "IncidentClassifications";
    public static String ARRAYS_DRAFT_ATTACHEMENTS = "Attachments";
    public static String ARRAYS_CITIES = "Cities";


    // Result keys
    public static String RES_AUTHENTICATE_STAGE_1 = "AuthenticateStage1Result";
    /**
     * Most result keys are an operation name with "Result" appended, e.g. OP_LOGOFF "LogoffDevice"
     * pairs with "LogoffDeviceResult". Some have no OP_ constant with that stem, such as the
     * stage-one key, the reference-data key "RefDataGetResult" and "GetByIndividualFinesResult".
     */
    public static String RES_AUTHENTICATE_STAGE_2 = "AuthenticateStage2Result";
    public static String RES_REF_DATA = "RefDataGetResult";
    public static String RES_PULSE = "PulseResult";
    public static String RES_ALL_DRAFTS = "IncidentGetAllDraftResult";
    public static String RES_ALL_SR_SUBMITTED = "IncidentGetAllSubmittedResult";
    public static String RES_DETAIL_OF_DRAFT = "IncidentGetDetailByIdResult";
    public static String RES_LOG_OFF = "LogoffDeviceResult";
    public static String RES_INICIDENT_UPLOAD_MEDIA = "IncidentUploadMediaResult";
    public static String RES_DETAIL_OF_PUSHNOT_HISTORY = "GetPushNotifierHistoryResult";
    public static String RES_GET_COMPANY_RESULTS = "GetAllCompaniesResult";
    public static String RES_DETAIL_OF_SUBMITTED_FINES = "GetFinesResult";
    public static String RES_GET_COMPANY_DETAIL_RESULTS = "GetCompanyByIdResult";
    public static String RES_DETAIL_OF_GET_FINE_SUBMITTED_RESULT = "SubmitFineResult";
    public static String RES_DETAIL_OF_GET_FIRM_FINE_SUBMITTED_RESULT = "SubmitFirmFineResult";
    public static String RES_DETAIL_OF_GET_APPLICANT_INFO = "GetApplicantDetailsResult";
    public static String RES_DETAIL_OF_GET_ALL_FINE_CATEGORIES = "GetByIndividualFinesResult";
    public static String RES_DETAIL_OF_GET_ALL_FIRM_FINE_CATEGORIES = "GetByFirmFinesResult";
    public static String RES_DETAIL_OF_SR = "GetSecurityReportByIdResult";
    public static String RES_INICIDENT_CREATE = "IncidentCreateResult";
    /**
     * This key, GET_ALL_SECURITY_REPORT_SUBMITTED and ADD_SECURITY_REPORT_RESULT are also result
     * keys. Each is its OP_ value ("SecurityReportUploadMedia", "GetSecurityReports",
     * "AddSecurityReport") plus "Result", so a search on the RES_ prefix misses them.
     */
    public static String SECURITY_REPORT_UPLOAD_MEDIA = "SecurityReportUploadMediaResult";
    public static String RES_CHANGE_PASSWORD = "ChangePasswordResult";
    public static String GET_ALL_SECURITY_REPORT_SUBMITTED = "GetSecurityReportsResult";


    // Field const
    public static String USER_ID = "Id";
    /**
     * FIELD_PUSER_ID ("PUserId") and PARAM_USER_ID ("pUserId") differ only in the case of the
     * first letter. JSON keys compare case-sensitively, so swapping them addresses a different
     * key.
     */
    public static String FIELD_PUSER_ID = "PUserId";
    public static String PARAM_USER_ID = "pUserId";
    public static String MOBILE_TOKEN_CODE = "MobileToken";
    /**
     * The incident-type, location-type and classification keys all reuse the strings "NameEn",
     * "NameAr", "Status" and "CreateStamp". Names from any of the three reference lists are
     * therefore read the same way.
     */
    public static String FIELD_INCIDENT_TYPE_EN_NAME = "NameEn";
    public static String FIELD_INCIDENT_TYPE_AR_NAME = "NameAr";
    public static String FIELD_INCIDENT_TYPE_STATUS = "Status";
    public static String FIELD_INCIDENT_TYPE_CREATE_STAMP = "CreateStamp";
    public static String FIELD_LOCATION_TYPE_EN_NAME = "NameEn";
    public static String FIELD_LOCATION_TYPE_AR_NAME = "NameAr";
    public static String FIELD_LOCATION_TYPE_STATUS = "Status";
    public static String FIELD_LOCATION_TYPE_CREATE_STAMP = "CreateStamp";
    public static String COMPANY_ID = "companyId";
    public static String FIELD_CLASSIFICATION_AR_NAME = "NameAr";
    public static String FIELD_CLASSIFICATION_EN_NAME = "NameEn";
    public static String FIELD_CLASSIFICATIOB_TYPE_EN_NAME = "NameEn";
    public static String FIELD_CLASSIFICATION_STATUS = "Status";
    public static String FIELD_CLASSIFICATION_CODE = "Code";
    public static String FIELD_CLASSIFICATION_CREATE_STAMP = "CreateStamp";
    public static String FIELD_PCODE = "ParentCode";
    public static String FIELD_INCIDENT_NUMBER = "IncidentNumber";
    public static String FIELD_LOC_NAME = "locationName";
    public static String FIELD_PLAT_NO = "platNo";
    /**
     * These are lower-case "lat" and "long", while the draft and security-report keys below use
     * "Latitude" and "Longitude". Each constant fits only the payload it names.
     */
    public static String FIELD_LATITUDE = "lat";
    public static String FIELD_LONGITUDE = "long";
    public static String FIELD_INCIDENT_LOC = "IncidentLocation";
    public static String FIELD_AD_ATTACHMENT_ID = "AttachmentId";
    public static String FIELD_AD_ATTACHMENT_FILE = "Base64AttachmentFile";
    public static String FIELD_AD_ATTACHMENT_TYPE = "FileType";
    public static String ATTACHMENTS_ID = "attachmentIds";
    public static String FIELD_MAP_MESSAGE_ID = "PushNotifierId";
    public static String FIELD_MAP_MESSAGES = "MapMessages";
    public static String FIELD_BUILDING_NO = "buildingNo";
    public static String FINE_LOCATION_ID = "fineLocationId";
    public static String FINE_REMARK = "remark";
    public static String FINE_AMOUNT = "amount";
    public static String FINE_COUNT = "fineCount";
    public static String FINE_SETTINGS_ID = "fineSettingsId";
    public static String FINE_RECEIVING_APPLICANT_ID = "applicantId";
    public static String FINE_ISSUE_DATE = "issueDate";


    // Draft Node fields
    public static String FIELD_DD_INCIDENT_NUMBER = "SecurityReportNumber";
    /**
     * Draft keys are PascalCase response fields. The incident number is read from
     * "SecurityReportNumber", and FIELD_INCIDENT_ID further down is likewise "SecurityReportId".
     */
    public static String FIELD_DD_INCIDENT_TITLE = "Title";
    public static String FIELD_DD_INCIDENT_DATE = "IncidentDateTime";
    public static String FIELD_DD_INCIDENT_CITY = "City";
    public static String FIELD_DD_INCIDENT_AREA = "Area";
    public static String FIELD_DD_INCIDENT_STREET = "Street";
    public static String FIELD_DD_INCIDENT_BUILDING_NO = "BuildingNo";
    public static String FIELD_DD_INCIDENT_PLOT_NO = "PlotNo";
    public static String FIELD_DD_INCIDENT_LATITUDE = "Latitude";
    public static String FIELD_DD_INCIDENT_LONGITUDE = "Longitude";
    public static String FIELD_DD_INCIDENT_LOCATION = "IncidentLocation";
    public static String FIELD_DD_INCIDENT_STATUS_ID = "IncidentStatusId";
    public static String FIELD_DD_INCIDENT_EMIRATE = "Emirate";
    public static String FIELD_DD_INCIDENT_TYPE_ID = "IncidentTypeId";
    public static String FIELD_DD_INCIDENT_INPUT_CHANNEL = "InputChannel";
    public static String FIELD_DD_INCIDENT_CLASSIFICATION_ID = "IncidentClassificationId";
    public static String FIELD_DD_INCIDENT_LOC_TYPE_ID = "LocationTypeId";
    public static String FIELD_DD_INCIDENT_SUMMARY = "IncidentSummary";
    public static String FILED_NATIONALITY_ARABIC = "NationalityAr";
    public static String FILED_NATIONALITY_ENGLISH = "NationalityEn";
    public static String FILED_DD_INCIENT_OTHER_ID = "OtherIncidentId";
    public static String FILED_DD_INCIENT_RELATED = "RelatedIncident";
    public static String FILED_DD_INCIENT_EMP_ACTION_ID = "EmployeeActionId";
    public static String FILED_DD_INCIDENT_TYPE_OTHER = "IncidentTypeOther";
    /**
     * PARAM_ values are camelCase request names. PARAM_USERNAME and PARAM_FORGOT_USERNAME both
     * hold "username", so either one produces the same parameter.
     */
    public static String PARAM_PASSWORD = "password";
    public static String PARAM_USERNAME = "username";
    public static String PARAM_FORGOT_USERNAME = "username";
    public static String PARAM_MOBILE_TOKEN = "mobileTokenCode";
    public static String PARAM_DELETED = "deleted";
    public static String PARAM_LOGGED_USER_ID = "loggedInUserId";
    public static String PARAM_MESSAGE_ARRAY = "mapMessageIds";
    public static String PARAM_SMS_CODE = "smsCode";
    public static String PARAM_MOBILE_VERSION = "mobileVersion";
    public static String PARAM_SOFTWARE_VERSION = "swVersion";
    public static String PARAM_DEVICE_ID = "deviceId";
    public static String PARAM_MOBILE_TYPE = "mobileType";
    public static String PARAM_DRAFT_USER_ID = "userId";
    public static String PARAM_DRAFT_INCIDENT_ID = "incidentId";
    public static String PARAM_OLD_PASSWORD = "oldPassword";
    public static String PARAM_NEW_PASSWORD = "newPassword";
    public static String PARAM_BASE_64_MEDIA = "base64Media";
    public static String PARAM_MEDIA_TYPE = "mediaType";
    public static String PARAM_INCIDENT = "incident";
    public static String PARAM_SR_REPORT_ID = "securityReportId";
    public static String PARAM_APPLICANT_UID_NO = "applicantUIDNo";
    public static String PARAM_INCIDENT_STATUSID = "incidentStatusId";
    public static String FIELD_INCIDENT_ID = "SecurityReportId";
    public static String FIELD_INCIDENT_DATE_TIME = "IncidentDateTime";
    public static String SERVICE_CENTRE_ID = "serviceCenterId";
    /**
     * Spelled "Attachmnts", unlike the "Attachments" array key above. The two match different
     * nodes, and neither can stand in for the other.
     */
    public static String FIELD_SR_ATTACHMENTS = "Attachmnts";
    public static String FIELD_SR_TITLE = "Title";
    public static String FIELD_SR_DESCRIPTION = "Description";
    public static String FIELD_SR_DATETIME = "ReportDateTime";
    public static String FIELD_SR_LATITUDE = "Latitude";
    public static String FIELD_SR_LONGITUDE = "Longitude";
    public static String FIELD_SR_LOCATION_NAME = "LocationName";
    public static String FIELD_SR_REPORTING_LOCATION = "ReportingLocation";
    /**
     * Media codes are the Strings "1", "2" and "3", not ints. Compare them with equals, or parse
     * them before any numeric use.
     */
    public static String MEDIA_TYPE_PHOTO = "1";
    public static String MEDIA_TYPE_VIDEO = "2";
    public static String MEDIA_TYPE_AUDIO = "3";
    /**
     * The only final constant in the class. The compiler therefore inlines "draft" into the code
     * that reads it, and it cannot be reassigned.
     */
    public static final String DRAFT = "draft";
    /**
     * Node names of a Google Geocoding JSON response: an array under "results", each entry holding
     * "address_components" and "formatted_address", components carrying "long_name", and a
     * top-level "status" that equals "OK" on success.
     */
    public static String REST_RET_GOOGLE_API_RESULTS_ARRAY_NAME = "results";
    public static String REST_RET_GOOGLE_API_ADDRESS_ARRAY_NAME = "address_components";
    public static String REST_RET_GOOGLE_API_FORMATED_ADDRESS = "formatted_address";
    public static String REST_RET_GOOGLE_API_STREET_NAME = "long_name";
    public static String REST_RET_GOOGLE_API_STATUS_NODE = "status";
    public static String REST_RET_GOOGLE_API_RES_STATUS = "OK";
    /**
     * Status IDs are held as Strings. A numeric ID must be turned into text, or these values
     * parsed, before the two can be compared.
     */
    public static String INCIDENT_STATUSID_SUBMIT = "784";
    public static String INCIDENT_STATUSID_DRAFT = "787";

    // shared preferences key
    public static String PREF_NAME = "PsbdPrefs";

    // MOBILE_TYPE
    public static String MOBILE_TYPE = "2";


    /************************************************************************************
     * Folder structure for Media Types
     */
    public static String PARENT_FOLDER = "PSBD";
    /**
     * Media folder names that sit next to PARENT_FOLDER. The photo and video names contain a
     * space, which any path built from them must allow for.
     */
    public static String PHOTOS_FOLDER = "PSBD Photos";
    public static String VIDEO_FOLDER = "PSBD Videos";
    /**
     * The compile-time concatenation yields "PSBDAudio" with no space, so it does not follow the
     * "PSBD Photos" and "PSBD Videos" pattern. Any rename points at a different folder from the
     * one already holding files.
     */
    public static String AUDIO_FOLDER = "PSBD" + "" + "" +
            "Audio";

    // limits Media Limit
    public static String UPLOAD_LIMIT_PHOTOS = "5";
    /**
     * Limits are Strings and need Integer.parseInt before any count check. UPLOAD_LIMIT_PHOTOS
     * ("5") and UPLOAD_LIMIT_PHOTO ("6") are separate values, so each caller must use the one it
     * means.
     */
    public static String UPLOAD_LIMIT_VIDEO = "2";
    public static String UPLOAD_LIMIT_AUDIO = "3";
    public static String UPLOAD_LIMIT_PHOTO = "6";

    /******************************************************************************
     *  For Media Upload
     */

    // Base 64 extensions
    public static String BASE_64_AUDIO = "data:audio/m4a;base64,";
    /**
     * Data-URI prefixes: the Base64 payload follows the trailing comma directly, with no
     * separator. The declared MIME type should match the encoded content, e.g. PNG bytes for
     * photos.
     */
    public static String BASE_64_VIDEO = "data:video/mp4;base64,";
    public static String BASE_64_PHOTO = "data:image/png;base64,";

    /****************************************************************
     * Dashboard user role
     */
    public static String ROLE_INSP = "1";
    /**
     * Role codes are the Strings "1", "2" and "4". A role value equal to none of them, such as
     * "3", matches no constant here.
     */
    public static String ROLE_FINE = "2";
    public static String ROLE_GUARD = "4";


    public static String ADD_SECURITY_REPORT_RESULT = "AddSecurityReportResult";

    /***********************************************
     * Extras
     */
    public static String EXTRA_PLOT_NO = "plotNo";
    /**
     * Extra keys must match character for character between the code that puts a value and the
     * code that reads it. EXTRA_BUL_NO shares "buildingNo" with FIELD_BUILDING_NO.
     */
    public static String EXTRA_STREET = "street";
    public static String EXTRA_BUL_NO = "buildingNo";
    public static String EXTRA_AREA = "area";
    public static String EXTRA_CITY = "city";
    public static String EXTRA_EMIRATE = "emirate";
    public static String EXTRA_COUNTRY = "country";
    public static String EXTRA_LOCATION = "location";
    public static String EXTRA_LATITUDE = "latitude";
    public static String EXTRA_LONGITUDE = "longitude";
    public static String EXTRA_DRAFT_EDIT = "draftsEdit";

    /***********************************************************************
     *  Google Api
     */

    public static String GOOGLE_GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json?address=";
    /**
     * The forward URL ends in "address=", so the caller appends the encoded address directly. The
     * reverse URL has no query string, so the caller must add "?" before its own parameters.
     */
    public static String GOOGLE_REVERSE_GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    public static String HELP_URL = "https://psbd.example/help/index.html";

}
