/*
 * Defines the integer codes that tag each event sent over EventBus in the app, plus the message
 * object that carries one code and an optional payload. EventBusUtils.postMessage fills an
 * instance and posts it, and subscribers branch on requestCode to decide how to read resultObj. No
 * two constants share a value, so a subscriber can switch on them.
 */
package com.bx.note.utils.eventbus;

/**
 * A plain holder with public mutable fields and no constructor logic. postMessage creates one per
 * post, so an instance is never reused between events.
 */
public class EventBusMessage {
    //创建临时笔记或添加笔记
    public static final int CLICKADDIALOG = 1010;

    //滑动到一定程度会有翻页动画,这里是获取翻页过程动画的激励
    public static final int DOREWARDANIMATION = 1011;

    /**
     * Values are not declared in numeric order: 1030–1033 and 1083–1085 are spread through the
     * list below. Before adding a code, check it against every constant here, not just the last
     * one.
     */
    public static final int NETWORKCHANGED=1012;

    //笔记内容绑定完成
    public static final int CONTENTLOADED = 1013;

    //首页一键登录
    public static final int CLICKLOGINIMAGE = 1014;

    /**
     * Sits between the home login code and the guide-hiding code, sharing the same 1010-based
     * numbering as the rest.
     */
    public static final int HISTORYONECLICKLOGIN = 1015;

    //修改完笔记后隐藏首页的新步骤动画
    public static final int HIDEHOMEGUIDEANMA = 1016;

    //第一次保存笔记成功
    public static final int FIRSTSAVENOTE = 1017;

    //第二次保存笔记成功
    public static final int SECONDSAVENOTE = 1018;

    //从详情中删除笔记图片显示
    public static final int DELETEPREVICEIMAGE = 1019;

    //当前选择笔记列表都是服务笔记, 不允许删除
    public static final int ONLYHAVESERVICENOTE = 1020;

    /**
     * Pairs with QUICKINOUTPAGESHOW just below, using the neighbouring value.
     */
    public static final int QUICKINOUTWINDOWDISMISS = 1021;

    //快捷笔记快选弹窗提醒打开
    public static final int QUICKINOUTPAGESHOW = 1022;

    //屏幕方可反
    public static final int THESCREENROTATE = 1023;
    //屏幕方向不正
    public static final int THESCREENNOTROTATE = 1024;

    /**
     * Distinct from LOGINED at the bottom, which uses 10001 instead of this 1010-based block.
     */
    public static final int LOGINSUCCESS = 1025;

    /**
     * @brief: 笔记列表需要同步系统的备忘录数据
     */
    public static final int SYNCCALENDARDATA = 1026;

    //获取日历的权限
    public static final int GETCALENDARPERMISSION = 1027;

    /**
     * Takes the value right before REWARDSHARETASK. The numbering jumps to 1083 after that.
     */
    public static final int IMAGESORTCOMPLETE = 1028;

    //分享任务
    public static final int REWARDSHARETASK = 1029;
    //录全屏视频界面无限时间获得抵用券任务
    public static final int TAKEVIDEOTIME = 1083;
    //视频保存成功
    public static final int SAVEVIDEOSUCCESS = 1084;
    //首页接收全屏视频的动作信息
    public static final int SHOWHOMERECIVECOUPON = 1031;
    //首页接收视频过期的信息
    public static final int SHOWHOMERECIVEEXPIRED = 1032;
    //点击删除后的操作
    public static final int DELETEVIDEOSUCCESS = 1085;
    //支付成功需要变更用户状态信息
    public static final int PAYSUCCESSUSERCOUPON = 1033;
    //首页接收VIP到期的信息
    public static final int SHOWHOMEEXPIREDPOP = 1030;
    //首页接收VIP信息
    public static final int SHOWHOMERECIVEVIPISSURE = 1034;
    //截屏
    public static final int SCREENSHOT = 1035;
    //没有网络
    public static final int SHOWHOMENONET = 1036;
    //去网络设置界面
    public static final int SHOWHOMEOPENOTHERNET = 1037;
    //录音转文字后保存
    public static final int SAVENOTE = 1038;
    //选择了转译录音文件
    public static final int CHOICERECORDFILE = 1039;
    //获取科大讯飞token成功
    public static final int GETSPEECHTOKENSUCCESS = 1040;
    /**
     * Sits between the token success code and the two speech-to-text codes that follow.
     */
    public static final int RECORDTRANSSUCCESS = 1041;
    //先录制文件再转文字成功后需要把录音文字链接置空
    public static final int SHOWHOMERECIVESPEAKTOTEXT = 1042;
    //先录制文件再转文字成功后需要把录音文字链接置空
    public static final int SHOWHOMERECIVEVOICEFILETOTEXT = 1043;
    //录音转文字成功
    public static final int SPEAKTRANSLATEOVER = 1044;
    //笔记删除
    public static final int NOTEREMOVED = 1045;
    //事件更新
    public static final int NOTEUPDATE = 1046;
    //事件加锁
    public static final int NOTELOCKED = 1047;
    //事件恢复
    public static final int NOTERESTORE = 1048;
    //笔记松锁后打开笔记
    public static final int NOTEOPEN = 1049;
    /**
     * Paired with NOTEUNFAVOURITE on the next value, so a handler can treat 1050 and 1051 as
     * opposite actions.
     */
    public static final int NOTEFAVOURITE = 1050;
    public static final int NOTEUNFAVOURITE = 1051;

    //添加备忘录
    public static final int NOTEADD = 1052;
    //笔记回收站彻底删除笔记
    public static final int NOTEREMOVEFOREVER = 1053;
    //笔记做完
    public static final int NOTEDONE = 1054;
    //撤销
    public static final int NOTEUNDO = 1055;
    //添加到日历
    public static final int NOTEADDINCALENDAR = 1056;
    //删除笔记成功
    public static final int DELETENOTESUCCESS = 1057;
    //活跃笔记少于50了
    public static final int SAVENOTENO50 = 1058;
    //保存待办笔记
    public static final int SAVETODONOTE = 1059;
    //保存剪切板笔记
    public static final int SAVECLIPBOARDNOTE = 1060;
    //点击原文件连接
    public static final int SHOWHOMERECIVEWEBURL = 1061;
    //设备重启后需要发送的notify广播
    public static final int LOCKREMIND = 1062;
    /**
     * From here to 1077 the constants have no comments. Their meaning must be taken from the
     * senders and subscribers that use them.
     */
    public static final int HEALTHPLANSUCCESS = 1063;
    public static final int ADDHEALTHPLAN = 1064;
    public static final int UPDATEHEALTHPLAN = 1065;
    public static final int CHOOSEREPEATTYPE = 1066;
    public static final int DELETEHEALTHBYPOSITION = 1067;
    public static final int REVIEWLISTCLOSEREVIEW = 1068;
    /**
     * The name is used as it stands. Its value follows REVIEWLISTCLOSEREVIEW in the unbroken run
     * up to 1077.
     */
    public static final int ZHIDINGREMIND = 1069;
    public static final int GOTOFLFRAGMENT = 1070;
    public static final int RECOVERDATACOMPLETE = 1071;
    public static final int NEEDCOUPONCOUNTDOWN = 1072;
    public static final int BUYVIPSUCCESS = 1073;
    public static final int JOINMILLION = 1074;
    public static final int HEALTHSIGN = 1075;
    public static final int LOADCLEANFILESUCCESS = 1076;
    /**
     * The name is spelled with a lowercase l after C, so references must use that exact spelling.
     */
    public static final int ClEANFILESUCCESS = 1077;

    // 普通笔记模式
    public static final int BATCHING_MODE = 1078;
    // 批量处理模式
    public static final int BATCHING_NOTE_NUM = 1079;
    // 批量处理模式从选择列表移除笔记
    public static final int BATCHING_NOTE_REMOVE = 1080;
    // 批量处理模式锁屏事件
    public static final int BATCHING_NOTE_LOCK = 1081;
    // 批量处理清空选择列表事件
    public static final int BATCHING_NOTE_CLEAR = 1082;


    /**
     * Deliberately outside the 1010–1085 range. A switch that assumes every code lies in that
     * block would miss this one.
     */
    public static final int LOGINED = 10001;
    //消息id
    public int requestCode;
    //消息携带的payload
    public Object resultObj;
}
