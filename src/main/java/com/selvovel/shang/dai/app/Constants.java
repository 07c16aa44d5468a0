/*
 * Shared constants: role and request-type codes passed between screens, activity request codes,
 * and the server address every API call is built on. BASE_URL is fixed when the class is first
 * loaded. A set xsd.base.url system property decides it; otherwise BETA picks the V2 beta address
 * when true and the V1 RC address when false. BETA, IMAGE_URL and INSTALLMENT_VERSION are the only
 * mutable fields.
 */
package com.selvovel.shang.dai.app;

public class Constants {

    /**
     * BETA is read only while BASE_URL is initialised. Having no initialiser, it is false at that
     * point, and any later assignment leaves BASE_URL unchanged.
     */
    public static boolean BETA; //测试
    public static final boolean ENCRYPT_API = true;

    public static final int TYPE_SHOW = 1;

    /**
     * TYPE_SELECT_ONE shares the value 1 with TYPE_SHOW, and TYPE_SELECT and TYPE_SELECT_MORE
     * below are both 2, so a receiver comparing ints cannot tell these pairs apart.
     */
    public static final int TYPE_SELECT_ONE = 1;
    public static final String ACTION_MAIN_MSG = "ACTION_MAIN_MSG";
    public static final String V1_BETA_URL = "https://www.app.example/getway";
    public static final String V2_BETA_URL = "http://203.0.113.74:8891/getway";
    public static final String V1_RC_URL = "https://www.app.example/getway";
    public static final String V2_RC_URL = "https://www.app.example/getway";
    //角色
    public static final String ROLE = "role";
    public static final String ROLE_INVESTMENT = "1";//孵化经理
    public static final String ROLE_OPERATION = "2";//运营经理
    public static final String ROLE_SALES = "3"; //商务经理
    public static final String ROLE_ADMINISTRATION = "4";//行政经理
    public static final String ROLE_OTHER = "0";
    //默认新版默认
    public static int INSTALLMENT_VERSION = 2;

    public static final String SELECT_TYPE = "selectType";
    public static final int TYPE_SELECT = 2;
    public static final int TYPE_SELECT_MORE = 2;

    public static final String TITLE = "title";

    public static final String IS_APPROVAL = "isApproval";//是否重新提交

    /**
     * Request codes 1 to 9 are each used once across this group and the next two, and attachment
     * selection uses 752.
     */
    public static final int REQUEST_SELECT_HOUSE_NUMBER = 4;//选择房间号
    public static final int REQUEST_SELECT_OPERATION_HEAD_PEOPLE = 5;//选择运营主管
    public static final int REQUEST_SELECT_PARTNERS = 6; //合作伙伴
    public static final int REQUEST_DEAL_WHO = 7; //外调公司
    public static final int REQUEST_SELECT_STAFF = 8; //选择员工

    public static final int REQUEST_SELECT_PROJECT = 1; //选择项目
    public static final int REQUEST_SELECT_BUILDING = 2;//选择栋号
    public static final int REQUEST_SELECT_HOUSE_RES = 3;//房源

    public static final int REQUEST_COPY_PEOPLE = 9;//抄送人报告的
    public static final int REQUEST_CODE_ATTACHMENT = 752; //选择附件

    //申请类型
    public static final String APPLY_TYPE = "applyType";

    /**
     * 公共
     */
    public static final String APPLY_POSITIVE = "1"; //员工转正
    /**
     * The application type strings run from 1 to 25 across the common, personal, charge and
     * holiday groups with no value repeated, so one applyType extra can carry any of them.
     */
    public static final String APPLY_JOB_TRANSFER = "3"; //员工异动（岗位调动）
    public static final String APPLY_SALARY_INCREASE = "5"; //员工调薪
    public static final String APPLY_DEPARTURE = "2"; //员工离职
    public static final String APPLY_PROJECT_TRANSFER = "4"; //异动
    public static final String APPLY_PROMOTION = "6"; //员工晋升


    /**
     * 个人
     */
    public static final String APPLY_RECORD = "7"; //招占转签
    public static final String APPLY_INVOICE = "10"; //发票申请
    public static final String APPLY_SEAL = "9"; //用章申请
    public static final String APPLY_REIMBURSEMENT = "8"; //员工报销
    public static final String APPLY_LEAVE = "11"; //员工请假

    //charge
    public static final String REIMBURSEMENT_STAFF_COMMISSION = "12"; //员工佣金
    public static final String REIMBURSEMENT_COMMISSION_PAY = "13"; //付佣金
    public static final String REIMBURSEMENT_STANDBY_PAY = "14"; //备用金
    public static final String REIMBURSEMENT_PAY = "15"; //报销
    public static final String REIMBURSEMENT_REFUND = "16"; //退款


    //holiday
    public static final String LEAVE_GO_OUT = "17";//出差
    public static final String LEAVE_AFFAIR = "18";//调休
    public static final String LEAVE_SICK = "19";//病假
    public static final String LEAVE_MARRIAGE = "20";//婚假
    public static final String LEAVE_PATERNITY = "21";//陪产假
    public static final String LEAVE_ANNUAL = "22";//年假
    public static final String LEAVE_MATERNITY = "23";//产假
    public static final String LEAVE_PAID = "24";//带薪年假
    public static final String LEAVE_FUNERAL = "25";//丧假

    //类型
    public static final String TYPE = "type";

    /**
     * The int TYPE codes overlap across groups: TYPE_WAIT_DO, TYPE_DISPATCH_YES and TYPE_HOUSE_RES
     * are all 1, so each value only has meaning in the context that reads it.
     */
    public static final int TYPE_WAIT_DO = 1; //待办
    public static final int TYPE_MINE_APPLY = 0; //我的申请

    public static final int TYPE_DISPATCH_NO = 0; //未调单
    public static final int TYPE_DISPATCH_YES = 1; //已调单

    public static final int TYPE_HOUSE_RES = 1;//房源

    public static final int TYPE_COPY_TO = 2; //转给

    public static final int TYPE_CRM  = 2; //在crm企业确认
    public static final int TYPE_RENT_PAY = 7; //租金缴费
    public static final int TYPE_RENT_PAY_OPERATION = 8; //租金缴费运营

    public static final int TYPE_DID = 3; //commit暗销  运营转派


    public static final int TYPE_DEAL_DETAIL = 4; //交易详情
    public static final int TYPE_MERCHANTS = 5;//商家
    public static final int TYPE_DEAL_CUSTOMER = 6;//成交客户

    public static final String DISPATCH = "dispatch"; //调单
    public static final String EDIT = "edit"; //编辑,重新提交


    /**
     *     当baseURL 是http:// 时，以为使用的路由是测试环境
     *     The setting xsd.base.url (a system property) points it at another server, e.g. the stand-in.
     */
    public static final String BASE_URL =  System.getProperty("xsd.base.url", BETA ? V2_BETA_URL : V1_RC_URL);
    /**
     * IMAGE_URL starts as the same address BASE_URL received, whether from the system property or
     * the BETA choice, but it is not final and can be reassigned.
     */
    public static String IMAGE_URL = BASE_URL;

    public static final boolean YES = true;
    public static final boolean NO = false;

    public static final int IMAGE_LIMIT_NUM = 10;

    //图片展示
    public static final int TYPE_IMAGE_SHOW = 1;
    //图片选择
    public static final int TYPE_IMAGE_SUBSCRIBE = 3;
    /**
     * TYPE_IMAGE_SELECT equals TYPE_FILE_IMAGE and TYPE_IMAGE_SHOW equals TYPE_FILE_ATTACHMENT, so
     * image and file type values collide.
     */
    public static final int TYPE_IMAGE_SELECT = 2;
    public static final int TYPE_FILE_ATTACHMENT = 1;
    public static final int TYPE_FILE_IMAGE = 2;
    public static final int TYPE_IMAGE_CONTRACT = 4;


    public static final int APPROVE_PEOPLE_LIST = 1;
    public static final int APPROVE_PEOPLE_DETAIL = 2;

}
