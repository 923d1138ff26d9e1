/*
 * Declares the teacher-side backend's HTTP endpoints as a Retrofit service interface; Retrofit
 * builds the implementation at runtime and each method becomes a POST to a path relative to
 * Base_URL. Most methods are form-encoded and send every entry of the caller's map as a form
 * field. The no-argument methods post an empty body, and two methods send multipart bodies for
 * uploads. Replies are decoded into BaseBean, typed by the bean in its type argument, except the
 * express query, which decodes straight into its own bean. Each call returns an RxJava Observable,
 * so the request is made only when it is subscribed to, and the caller chooses threads and handles
 * errors. Base_URL comes from the tchwyyj.base_url system property with a built-in fallback; the
 * paths have no leading slash, so they are appended to its path, which Retrofit requires to end in
 * a slash.
 */
package com.app.tchwyyj;

import com.app.tchwyyj.bean.AddressListbean;
import com.app.tchwyyj.bean.BankCardBean;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CartIndexBean;
import com.app.tchwyyj.bean.CateListBean;
import com.app.tchwyyj.bean.ClassificationDetailsBean;
import com.app.tchwyyj.bean.CouponBean;
import com.app.tchwyyj.bean.CouponMessageListBean;
import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.bean.CourseDetailsBean;
import com.app.tchwyyj.bean.CreditsExchangeBean;
import com.app.tchwyyj.bean.DefaultAddressBean;
import com.app.tchwyyj.bean.GoodsDetailBean;
import com.app.tchwyyj.bean.GoodsRecommendBean;
import com.app.tchwyyj.bean.HaveFeedbackBean;
import com.app.tchwyyj.bean.HeadImgBean;
import com.app.tchwyyj.bean.HistoryMoneyBean;
import com.app.tchwyyj.bean.HomePageBean;
import com.app.tchwyyj.bean.InvitationBean;
import com.app.tchwyyj.bean.InvitedToRecordBean;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.bean.MessageNumBean;
import com.app.tchwyyj.bean.MoneyDetailsBean;
import com.app.tchwyyj.bean.MyCommentBean;
import com.app.tchwyyj.bean.MyFansBean;
import com.app.tchwyyj.bean.MyOpenClassBean;
import com.app.tchwyyj.bean.OnlineServiceBean;
import com.app.tchwyyj.bean.OpenClassDetailsBean;
import com.app.tchwyyj.bean.OrderDetailsBean;
import com.app.tchwyyj.bean.OrderDownBean;
import com.app.tchwyyj.bean.OrderListBean;
import com.app.tchwyyj.bean.OrderRecBean;
import com.app.tchwyyj.bean.PayInfoBean;
import com.app.tchwyyj.bean.ProductChangeBean;
import com.app.tchwyyj.bean.ProductDetailsBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.bean.SpecialOffersBean;
import com.app.tchwyyj.bean.SpecialOffersDetailBean;
import com.app.tchwyyj.bean.StuCommentBean;
import com.app.tchwyyj.bean.StuDetailsBean;
import com.app.tchwyyj.bean.StudentDetailsBean;
import com.app.tchwyyj.bean.StudentListBean;
import com.app.tchwyyj.bean.SystemMessagesBean;
import com.app.tchwyyj.bean.TheClassTimeBean;
import com.app.tchwyyj.bean.TouchBalanceBean;
import com.app.tchwyyj.bean.TouchBalanceOpenBean;
import com.app.tchwyyj.bean.UserCenterBean;
import com.app.tchwyyj.bean.VersionBean;
import com.app.tchwyyj.bean.YueKeConditionBean;
import com.app.tchwyyj.bean.logisticInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * URL请求参数
 *
 */
public interface ApiService {
    /**
     * 域名
     */
    String Base_URL = System.getProperty("tchwyyj.base_url", "http://203.0.113.10/");
    //老师端
    @FormUrlEncoded//意见反馈
    @POST("index.php/Teacherapi/User/feedback")
    Observable<BaseBean> upIdea(@FieldMap Map<String, String> map);

    @POST("index.php/Studentapi/User/about_us")//关于我们
    Observable<BaseBean> getAbout();

    /**
     * Posts to the same edit_personal_information path as updatePersonalInfo below, with the same
     * parameter and return types, so the two send identical requests and both decode the reply as
     * a RegisterBean.
     */
    @FormUrlEncoded//修改老师资料
    @POST("index.php/Teacherapi/User/edit_personal_information")
    Observable<BaseBean<RegisterBean>> updateRecord(@FieldMap Map<String, String> map);

    /**
     * Identical request to updateRecord; if the path or the response type changes, keep both
     * methods in step.
     */
    @FormUrlEncoded//修改个人资料
    @POST("index.php/Teacherapi/User/edit_personal_information")
    Observable<BaseBean<RegisterBean>> updatePersonalInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded//首页数据
    @POST("index.php/Teacherapi/Index/index")
    Observable<BaseBean<HomePageBean>> getHomePageData(@FieldMap Map<String, String> map);

    // 课程分类
    @POST("index.php/Teacherapi/Class/get_course_category")
    Observable<BaseBean<List<CourseCategoryBean>>> getCourseCategory();

    /**
     * The data field is decoded as a list, so for this endpoint the server must send data as a
     * JSON array.
     */
    @FormUrlEncoded  // 我是老师->广告详情->查看订单
    @POST("index.php/Teacherapi/Order/order_list")
    Observable<BaseBean<List<OrderListBean>>> orderList(@FieldMap Map<String, String> map);

    /**
     * Order/detail serves regular orders; open-class orders use orderDetails, which calls
     * OpenClassOrder/order_detail and decodes into a different bean.
     */
    @FormUrlEncoded  // 我是老师->广告详情->订单详情
    @POST("index.php/Teacherapi/Order/detail")
    Observable<BaseBean<OrderDetailsBean>> getOrderDetails(@FieldMap Map<String, String>map);

    /**
     * Student/detail decodes into StudentDetailsBean; the open-class counterpart is
     * studentDetails, which uses another path and StuDetailsBean.
     */
    @FormUrlEncoded  //广告详情->在购学生->查看学生详情
    @POST("index.php/Teacherapi/Student/detail")
    Observable<BaseBean<StudentDetailsBean>> stuDetails(@FieldMap Map<String, String>map);

    /**
     * Comments come back as a list of StuCommentBean, whereas the open-class comment call
     * myComment returns a single MyCommentBean.
     */
    @FormUrlEncoded  // 我是老师->广告详情->评论列表
    @POST("index.php/Teacherapi/Student/comment")
    Observable<BaseBean<List<StuCommentBean>>> stuComment(@FieldMap Map<String, String> map);
    //首页
    @FormUrlEncoded // 登录接口
    @POST("index.php/Teacherapi/User/login")
    Observable<BaseBean<RegisterBean>> login(@FieldMap Map<String, String> map);

    /**
     * Raw BaseBean with no type argument: data is untyped, so the caller can read only BaseBean's
     * own fields from the reply.
     */
    @FormUrlEncoded//开课
    @POST("index.php/Teacherapi/User/open_order")
    Observable<BaseBean> openOrder(@FieldMap Map<String, String> map);

    /**
     * Sends the caller's map as form fields and gets an untyped BaseBean back, so only BaseBean's
     * own fields carry the result.
     */
    @FormUrlEncoded //刷新位置
    @POST("index.php/Teacherapi/Index/refresh_position")
    Observable<BaseBean> refreshPosition(@FieldMap Map<String, String> map);

    /**
     * Order/start_class starts regular orders; open classes start through startOpenClass on the
     * OpenClassOrder path.
     */
    @FormUrlEncoded//开始上课
    @POST("index.php/Teacherapi/Order/start_class")
    Observable<BaseBean> startClass(@FieldMap Map<String, String> map);

    /**
     * 上传图片
     */
    @Multipart
    @POST("index.php/Teacherapi/Upload/upload")
        // 单张图片上传
    Observable<BaseBean<List<String>>> upLoad(@Part MultipartBody.Part file);
    //我的
    //刷新二维码
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/get_invitation_code")
    Observable<BaseBean<InvitationBean>> getInvitationCode(@FieldMap Map<String, String> map);
    // 邀请记录
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/get_invitation_list")
    Observable<BaseBean<List<InvitedToRecordBean>>>getInvitationList(@FieldMap Map<String, String> map);
    /**
     * Returns one MoneyDetailsBean object rather than a list, so data must be a JSON object here.
     */
    @FormUrlEncoded  // 我是老师->课时费详情
    @POST("index.php/Teacherapi/User/withdraw_cash_detail")
    Observable<BaseBean<MoneyDetailsBean>> moneyDetails(@FieldMap Map<String, String> map);
    // 历史收益
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/history_withdraw_cash")
    Observable<BaseBean<HistoryMoneyBean>> historyMoneyList(@FieldMap Map<String, String> map);
    //读取系统消息
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/read_system_message")
    Observable<BaseBean> setReadSystemMessage(@FieldMap Map<String, String> map);

    //系统消息
    @FormUrlEncoded//系统消息列表
    @POST("index.php/Teacherapi/User/system_message_list")
    Observable<BaseBean<List<SystemMessagesBean>>> getSystemMessage(@FieldMap Map<String, String> map);

    /**
     * Same remove_system_message path as setDelSystemMessage further down; both send the map as
     * form fields and return a raw BaseBean.
     */
    @FormUrlEncoded//删除系统消息
    @POST("index.php/Teacherapi/User/remove_system_message")
    Observable<BaseBean> removeMessage(@FieldMap Map<String, String> map);

    /**
     * Only lists the offers; a single entry comes from getSpecialOffersDetail and the read mark is
     * set by setReadSpecialOffers, each a separate request.
     */
    @FormUrlEncoded//优惠消息列表
    @POST("index.php/Teacherapi/User/special_offers_list")
    Observable<BaseBean<List<SpecialOffersBean>>> getSpecialOffers(@FieldMap Map<String, String> map);

    /**
     * Decodes a single SpecialOffersDetailBean for the entry that the map's fields select.
     */
    @FormUrlEncoded//优惠消息详情
    @POST("index.php/Teacherapi/User/special_offers_detail")
    Observable<BaseBean<SpecialOffersDetailBean>> getSpecialOffersDetail(@FieldMap Map<String, String> map);

    //读取特惠优惠
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/read_special_offers")
    Observable<BaseBean> setReadSpecialOffers(@FieldMap Map<String, String> map);

    /**
     * Posts to User/order_list rather than a balance path, and decodes data as a list of
     * TouchBalanceBean.
     */
    @FormUrlEncoded// 我的余额
    @POST("index.php/Teacherapi/User/order_list")
    Observable<BaseBean<List<TouchBalanceBean>>> getTouchBalance(@FieldMap Map<String, String> map);
    // 开启自动接单
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/open_automatic_order")
    Observable<BaseBean> openAutoOrder(@FieldMap Map<String, String> map);
    // 下班
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/close_order")
    Observable<BaseBean> closeOrder(@FieldMap Map<String, String> map);
    /**
     * Order/end_class ends a regular order; open classes end through endOpenClass.
     */
    @FormUrlEncoded // 结束上课
    @POST("index.php/Teacherapi/Order/end_class")
    Observable<BaseBean> endClass(@FieldMap Map<String, String> map);

    /**
     * OpenClassOrder counterpart of endClass, with an untyped BaseBean reply.
     */
    @FormUrlEncoded //公开课   点击结束上课
    @POST("index.php/Teacherapi/OpenClassOrder/end_open_class")
    Observable<BaseBean> endOpenClass(@FieldMap Map<String, String> map);

    /**
     * OpenClassOrder counterpart of startClass; the reply carries no typed data.
     */
    @FormUrlEncoded //公开课   开课
    @POST("index.php/Teacherapi/OpenClassOrder/start_open_class")
    Observable<BaseBean> startOpenClass(@FieldMap Map<String, String> map);

    /**
     * Unlike getTouchBalance, data here is a single TouchBalanceOpenBean object rather than an
     * array.
     */
    @FormUrlEncoded// 我是老师->公开课课时费list
    @POST("index.php/Teacherapi/OpenClassOrder/history_order")
    Observable<BaseBean<TouchBalanceOpenBean>> getTouchBalanceOpen(@FieldMap Map<String, String> map);
    /**
     * Has a similar name to getOrderDetails but a different path and bean, so callers must pick
     * the method by order kind.
     */
    @FormUrlEncoded  // 我是老师->公开课订单详情
    @POST("index.php/Teacherapi/OpenClassOrder/order_detail")
    Observable<BaseBean<OpenClassDetailsBean>> orderDetails(@FieldMap Map<String, String>map);
/**
 * OpenClassOrder/student_detail is decoded into StuDetailsBean, which is separate from the
 * StudentDetailsBean that stuDetails returns.
 */
@FormUrlEncoded  // 我是老师->公开课学生详情
    @POST("index.php/Teacherapi/OpenClassOrder/student_detail")
    Observable<BaseBean<StuDetailsBean>> studentDetails(@FieldMap Map<String, String>map);
    //个人中心
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/personal_center")
    Observable<BaseBean<UserCenterBean>> userCenter(@FieldMap Map<String, String> map);
    //个人信息
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/personal_center")
    Observable<BaseBean<RegisterBean>> getUsers(@FieldMap Map<String, String> map);
    //查看上课时长
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/class_length_list")
    Observable<BaseBean<List<TheClassTimeBean>>> getClassTime(@FieldMap Map<String, String> map);
    //系统消息(點)
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/message_num")
    Observable<BaseBean<MessageNumBean>> getMessageNum(@FieldMap Map<String, String> map);


    //请求验证码
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Code/send_code")
    Observable<BaseBean> getAuthCode(@Field("mobile") String mobile);

    //服务电话
    @POST("index.php/Teacherapi/User/call_center")
    Observable<BaseBean> getService();

    //注册协议
    @POST("index.php/Teacherapi/User/register_agreement")
    Observable<BaseBean> registerAgreement();
    //注册
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/register")
    Observable<BaseBean> getRegister(@FieldMap Map<String, String> map);
    //头像
    @Multipart
    @POST("index.php/Teacherapi/User/upload_avatar")
    Observable<BaseBean<HeadImgBean>> updateTeachHead(@PartMap Map<String, String> map,@Part MultipartBody.Part file);
    // 接单中心
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Order/order_center")
    Observable<BaseBean<List<OrderRecBean>>> getOrderRec(@FieldMap Map<String, String> map);

    //留言班级  获取留言记录
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Class/leave_message_record")
    Observable<BaseBean<List<LeaveMsgRecordBean>>> getLeaveMsgRecord(@FieldMap Map<String, String> map);

    //公单留言记录
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Class/open_class_leave_message_record")
    Observable<BaseBean<List<LeaveMsgRecordBean>>> getClassLeaveMsgRecord(@FieldMap Map<String, String> map);

    //我的粉丝
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/my_fans")
    Observable<BaseBean<List<MyFansBean>>> getMyFans(@FieldMap Map<String, String> map);

    //查看在线客服
    @POST("index.php/Teacherapi/User/online_service")
    Observable<BaseBean<OnlineServiceBean>> getOnlineService();

    //优惠券列表
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/coupon_list")
    Observable<BaseBean<List<CouponBean>>> getCoupon(@FieldMap Map<String, String> map);
    //获取优惠券消息列表
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/coupon_message_list")
    Observable<BaseBean<List<CouponMessageListBean>>> getCouponMessageList(@FieldMap Map<String, String> map);
    //删除优惠券消息/清空优惠券消息
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/remove_coupon_message")
    Observable<BaseBean> setDelCouponMessage(@FieldMap Map<String, String> map);
    //删除系统消息/清空系统消息
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/remove_system_message")
    Observable<BaseBean> setDelSystemMessage(@FieldMap Map<String, String> map);
    // 接单留言
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Class/leave_message")
    Observable<BaseBean> leaveInfo(@FieldMap Map<String, String> map);
    //公单报名留言
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Class/open_class_leave_message")
    Observable<BaseBean> classLeaveInfo(@FieldMap Map<String, String> map);
    //查看上课条件
    @POST("index.php/Studentapi/Class/appoint_class_condition")
    Observable<BaseBean<YueKeConditionBean>> getYueKeCondition();

    // 提现
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/withdraw_cash")
    Observable<BaseBean> moneyRequest(@FieldMap Map<String, String> map);

    /**
     * Students come from Order/student_list as an array of StudentListBean.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Order/student_list")     // 个人中心在购学生
    Observable<BaseBean<List<StudentListBean>>> getStudentList(@FieldMap Map<String, String> map);

    /**
     * Ends enrollment on an open class; the reply is an untyped BaseBean.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/OpenClassOrder/end_enroll")     // 结束报名
    Observable<BaseBean> endEnroll(@FieldMap Map<String, String> map);

    /**
     * The version data is decoded into one VersionBean; the map's fields are sent as the form
     * body.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/get_version")     // 版本更新
    Observable<BaseBean<VersionBean>> getVersion(@FieldMap Map<String, String> map);

    /**
     * Password reset through form fields; the reply is raw BaseBean, so the outcome can be read
     * only from BaseBean's own fields.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/forget_pwd")     // 忘记密码
    Observable<BaseBean> getForgotPwd(@FieldMap Map<String, String> map);

    /**
     * Feedback entries come back as a list; new feedback is submitted through upIdea, not here.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/User/feedback_list")     // 反馈列表
    Observable<BaseBean<List<HaveFeedbackBean>>> getHaveFeedback(@FieldMap Map<String, String> map);

    /**
     * All open-class orders arrive wrapped in one MyOpenClassBean rather than as an array.
     */
    @FormUrlEncoded  //我的开课公单
    @POST("index.php/Teacherapi/OpenClassOrder/all_order")
    Observable<BaseBean<MyOpenClassBean>> myOpenClass(@FieldMap Map<String, String> map);

    /**
     * Publishes an open class built from the map's form fields; no typed data comes back.
     */
    @FormUrlEncoded // 发布公开课
    @POST("index.php/Teacherapi/OpenClassOrder/publish_open_class")
    Observable<BaseBean> publishOpenClass(@FieldMap Map<String, String> map);

    /**
     * Same OpenClassOrder/cancel_order path as cancelOpenClassOrder; this method leaves data
     * untyped, while the other decodes it as a String.
     */
    @FormUrlEncoded //公开课   取消开课
    @POST("index.php/Teacherapi/OpenClassOrder/cancel_order")
    Observable<BaseBean> cancelOpenClass(@FieldMap Map<String, String> map);

    /**
     * Comments on an open-class order; regular orders use orderComment on Order/order_comment
     * instead.
     */
    @FormUrlEncoded //公开课   订单评价
    @POST("index.php/Teacherapi/OpenClassOrder/order_comment")
    Observable<BaseBean> openClassOrderComment(@FieldMap Map<String, String> map);

    /**
     * Returns a single MyCommentBean rather than a list, unlike stuComment.
     */
    @FormUrlEncoded //公开课   评论列表
    @POST("index.php/Teacherapi/OpenClassOrder/all_comment")
    Observable<BaseBean<MyCommentBean>> myComment(@FieldMap Map<String, String> map);

    /**
     * Posts to User/order_detail and decodes the reply into a CourseDetailsBean.
     */
    @FormUrlEncoded //余额单个详情
    @POST("index.php/Teacherapi/User/order_detail")
    Observable<BaseBean<CourseDetailsBean>> getCourseDetails(@FieldMap Map<String, String> map);


    /**
     * Order/order_comment serves regular orders; the open-class equivalent is
     * openClassOrderComment.
     */
    @FormUrlEncoded //订单评价
    @POST("index.php/Teacherapi/Order/order_comment")
    Observable<BaseBean> orderComment(@FieldMap Map<String, String> map);

    /**
     * Counterpart of openAutoOrder; both send the map as form fields and return a raw BaseBean.
     */
    @FormUrlEncoded // 关闭自动接单
    @POST("index.php/Teacherapi/User/close_automatic_order")
    Observable<BaseBean> closeAutoOrder(@FieldMap Map<String, String> map);

    /**
     * Binds a card from the map's form fields; the bound cards are read back through bankCard.
     */
    @FormUrlEncoded // 绑定银行卡
    @POST("index.php/Teacherapi/User/add_card")
    Observable<BaseBean> addBank(@FieldMap Map<String, String> map);

    /**
     * The cards come back as a list of BankCardBean.
     */
    @FormUrlEncoded // 我的银行卡
    @POST("index.php/Teacherapi/User/my_bank_card")
    Observable<BaseBean<List<BankCardBean>>> bankCard(@FieldMap Map<String, String> map);

    ///////////////////////////商城/////////////////////////////////
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Goods/index")
    Observable<BaseBean<CreditsExchangeBean>> getGoods(@FieldMap Map<String, String> map);

    /**
     * Returns the cart as one CartIndexBean; addCart, setNum and removeCart below reply with
     * untyped BaseBean, so this call is the only one here that returns cart contents.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Cart/index")
    Observable<BaseBean<CartIndexBean>> getMyCart(@FieldMap Map<String, String> map);

    /**
     * Adds an item described by the map's form fields; the reply carries no typed data.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Cart/add_cart")
    Observable<BaseBean> addCart(@FieldMap Map<String, String> map);

    /**
     * Sets a cart line's quantity from the map's form fields; the reply is an untyped BaseBean.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Cart/set_num")
    Observable<BaseBean> setNum(@FieldMap Map<String, String> map);

    /**
     * Removes cart lines selected by the map's fields; the reply is an untyped BaseBean.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Cart/remove_cart")
    Observable<BaseBean> removeCart(@FieldMap Map<String, String> map);

    /**
     * Adds an address; the stored addresses are read back through getAddressList.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Address/add_address")
    Observable<BaseBean> setAddAddress(@FieldMap Map<String, String> map);

    /**
     * Addresses come back as a list of AddressListbean.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Address/index")
    Observable<BaseBean<List<AddressListbean>>> getAddressList(@FieldMap Map<String, String> map);

    /**
     * Marks the address chosen by the map's fields as the default; getDefaultAddress reads it
     * back.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Address/set_default_address")
    Observable<BaseBean> setDefaultAddress(@FieldMap Map<String, String> map);

    /**
     * Deletes an address; the reply carries no typed data.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Address/remove_address")
    Observable<BaseBean> removeAddress(@FieldMap Map<String, String> map);

    /**
     * Edits an existing address through Address/edit_address, with an untyped BaseBean reply.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Address/edit_address")
    Observable<BaseBean> changeAddress(@FieldMap Map<String, String> map);

    /**
     * Decodes one DefaultAddressBean, so data must be a JSON object rather than an array.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/Address/default_address")
    Observable<BaseBean<DefaultAddressBean>> getDefaultAddress(@FieldMap Map<String, String> map);

    /**
     * Same path as cancelOpenClass, but here data is decoded as a String, so the converter must be
     * able to read the server's data field as a string or the call fails.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/OpenClassOrder/cancel_order")
    Observable<BaseBean<String>> cancelOpenClassOrder(@FieldMap Map<String, String> map);
    //获取一个订单的支付信息
    @FormUrlEncoded
    @POST("index.php/Teacherapi/ShopOrder/get_pay_info")
    Observable<BaseBean<PayInfoBean>> getPayInfo(@FieldMap Map<String, String> map);
    //产品下单
    @FormUrlEncoded
    @POST("index.php/Teacherapi/ShopOrder/order_down")
    Observable<BaseBean<OrderDownBean>> setCompleteOrder(@FieldMap Map<String, String> map);
    //订单搞定
    @FormUrlEncoded
    @POST("index.php/Teacherapi/ShopOrder/complete_order")
    Observable<BaseBean<String>> completeOrder(@FieldMap Map<String, String> map);
/**
 * Yields the same OrderDownBean as setCompleteOrder, although buy_now and order_down are separate
 * server paths.
 */
@FormUrlEncoded //   立即购买
    @POST("index.php/Teacherapi/ShopOrder/buy_now")
    Observable<BaseBean<OrderDownBean>> addBuyNow(@FieldMap Map<String, String> map);
    /**
     * Shop-order detail decoded as ProductDetailsBean, separate from Order/detail and
     * OpenClassOrder/order_detail.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/ShopOrder/order_detail")
    Observable<BaseBean<ProductDetailsBean>> getProductDetails(@FieldMap Map<String, String> map);
    /**
     * Posts to ShopOrder/pay; the reply is an untyped BaseBean, so only BaseBean's own fields are
     * available.
     */
    @FormUrlEncoded //查看支付状态
    @POST("index.php/Teacherapi/ShopOrder/pay")
    Observable<BaseBean> setPay(@FieldMap Map<String, String> map);

    /**
     * Takes no parameters and so is not form-encoded; all categories come back in one
     * CateListBean.
     */
    @POST("index.php/Teacherapi/Goods/goods_cate_list")   //商品分类
    Observable<BaseBean<CateListBean>> getGoodsCateList();

    /**
     * The products of one category come back as a list of ClassificationDetailsBean.
     */
    @FormUrlEncoded //点击分类产品列表
    @POST("index.php/Teacherapi/Goods/goods_list")
    Observable<BaseBean<List<ClassificationDetailsBean>>> getGoodsLists(@FieldMap Map<String, String> map);

    /**
     * Decodes a single GoodsDetailBean for the product that the map's fields select.
     */
    @FormUrlEncoded //点击分类产品详情
    @POST("index.php/Teacherapi/Goods/goods_detail")
    Observable<BaseBean<GoodsDetailBean>> getGoodsDetail(@FieldMap Map<String, String> map);

    /**
     * Recommended goods come back as a list of GoodsRecommendBean.
     */
    @FormUrlEncoded //可能喜欢产品详情
    @POST("index.php/Teacherapi/Goods/goods_recommend")
    Observable<BaseBean<List<GoodsRecommendBean>>> getGoodsRecommend(@FieldMap Map<String, String> map);

    /**
     * Takes an order through Order/rob_order; the reply is an untyped BaseBean.
     */
    @FormUrlEncoded //接单
    @POST("index.php/Teacherapi/Order/rob_order")
    Observable<BaseBean> robOrder(@FieldMap Map<String, String> map);

    /**
     * Order/cancel_order cancels regular orders; shop orders and open-class orders are cancelled
     * through their own paths.
     */
    @FormUrlEncoded //取消订单
    @POST("index.php/Teacherapi/Order/cancel_order")
    Observable<BaseBean> cancelOrder(@FieldMap Map<String, String> map);

    /**
     * ShopOrder/cancel_order is the cancel call for shop orders, distinct from the Order and
     * OpenClassOrder paths.
     */
    @FormUrlEncoded
    @POST("index.php/Teacherapi/ShopOrder/cancel_order")//输入订单取消订单
    Observable<BaseBean> cancelProductOrder(@FieldMap Map<String, String> map);

    /**
     * Shop orders come back as a list of ProductChangeBean.
     */
    @FormUrlEncoded//商城订单列表
    @POST("index.php/Teacherapi/ShopOrder/index")
    Observable<BaseBean<List<ProductChangeBean>>> getShopOrderList(@FieldMap Map<String, String> map);

    /**
     * The only method whose reply is not wrapped in BaseBean: the whole body is decoded into
     * logisticInfoBean, so its fields must match the top-level JSON. It also declares HashMap, so
     * callers must pass a HashMap rather than any Map.
     */
    @FormUrlEncoded//物流详情
    @POST("index.php/Teacherapi/ShopOrder/express_detail")
    Observable<logisticInfoBean> queryExpress(@FieldMap HashMap<String, String> map);
}
