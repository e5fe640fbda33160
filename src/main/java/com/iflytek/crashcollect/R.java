package com.iflytek.crashcollect;

public final class R {

	public R(){
		
	}
	
	public static final class layout{
		
		public static final int activity_crashcollector_crashlist;
		public static final int adapter_crashcollector_crashitem;
		public static final int activity_crashcollector_crashdetail;

		static {
			activity_crashcollector_crashlist = 2131361823;
			adapter_crashcollector_crashitem = 2131361825;
			activity_crashcollector_crashdetail = 2131361822;
		}
	}
	
	public static final class id {
		
		public static final int lv_crashcollector_crashlist;
		
		public static final int tv_crash_exname;
		public static final int tv_crash_msg;
		public static final int tv_crash_time;
		public static final int tv_crash_type;
		
		public static final int tv_crashcollector_crashdetail;
		public static final int tv_crashcollector_more;
		public static final int tv_crashcollector_title = 2131231002;

		static {
			lv_crashcollector_crashlist = 2131230889;

			tv_crash_exname = 2131230996;
			tv_crash_msg = 2131230997;
			tv_crash_time = 2131230998;
			tv_crash_type = 2131230999;

			tv_crashcollector_crashdetail = 2131231000;
			tv_crashcollector_more = 2131231001;
		}
		
	}
}
