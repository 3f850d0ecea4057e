package www.cfzq.com.android_ljj.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.json.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityRouter {
    public static void openUrl(Context context, String url) {
		try{
			if(TextUtils.isEmpty(url)){
				return;
			}
			String classPrifex = "class://";
			int endIndex = classPrifex.length();
			String className = "";
			List<String[]> params = new ArrayList<String[]>();
			if(url.startsWith(classPrifex)){
				endIndex = url.indexOf("?");
				if(endIndex==-1){
					endIndex = url.length();
				}else{
					String param = url.substring(endIndex+1);
					String[] split = param.split("&");
					for(String p:split){
						params.add(p.split("="));
					}
				}
				className = url.substring(classPrifex.length(), endIndex);
				System.out.println(className);
			}
			Intent intent = new Intent();
			intent.setClassName(context, className);
			for (String[] param : params) {
				System.out.println(Arrays.toString(param));
				// Only exact key=value pairs pass. "k" alone and "k=" each give one element,
				// because split drops the trailing empty part, and "k=a=b" gives three, so all of
				// these are skipped.
				if(param.length==2){
					String key = param[0];
					String value = param[1];
					if(key==null && value ==null){
						continue;
					}
					putTypedExtra(intent, key, value);
				}
			}
			context.startActivity(intent);
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    

    // 参数名首字母表示类型(s/b/i/d/l/f/o)，其余部分为 extra 的键名
    public static void putTypedExtra(Intent intent, String key, String value) {
		if(TextUtils.isEmpty(key)){
			return;
		}
		// Example: key "icount" with value "3" puts int 3 under "count", and an unknown first
		// letter adds nothing. Only the exact text "true" maps to boolean true, and unparsable
		// numbers become 0 through IntUtils.
		String name = key.substring(1);
		if(key.startsWith("s")){
			intent.putExtra(name, value);
		}
		if(key.startsWith("b")){
			intent.putExtra(name, "true".equals(value));
		}
		if(key.startsWith("i")){
			intent.putExtra(name, IntUtils.getInt(value));
		}
		if(key.startsWith("d")){
			intent.putExtra(name, IntUtils.getDouble(value));
		}
		if(key.startsWith("l")){
			intent.putExtra(name, IntUtils.getLong(value));
		}
		if(key.startsWith("f")){
			intent.putExtra(name, IntUtils.getFloat(value));
		}
		if(key.startsWith("o")){
			// The value must be "className:json". Without a colon, split[1] throws outside the
			// inner try, and openUrl's handler then catches it.
			String[] split = value.split(":", 2);
			String type = split[0];
			String json = split[1];
			Object clazz;
			try {
				Class<?> target = Class.forName(type, false, ActivityRouter.class.getClassLoader());
				if(!Serializable.class.isAssignableFrom(target) && !Parcelable.class.isAssignableFrom(target)){
					return;
				}
				clazz = JsonUtils.fromJson(json, target);
				// The class is loaded without initialisation and must be Serializable or
				// Parcelable. An object that is both is put as Serializable, because that check
				// comes first.
				if(clazz instanceof Serializable){
					intent.putExtra(name, (Serializable)clazz);
				}else if(clazz instanceof Parcelable){
					intent.putExtra(name, (Parcelable)clazz);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
