/*
 * Handles taps on list rows by reading the row's tag map, copying four entries into a new map
 * under the keys mySdk expects, and acting on the mode given at construction. Every mode except
 * "sr" sends that map to registCPI_Move2Market with a label built from the mode.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

class ListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FloatContents floatContents;
  private final String mode;
  
  ListItemClickListener(FloatContents paramFloatContents, String paramString)
  {
    this.floatContents = paramFloatContents;
    this.mode = paramString;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.floatContents.mySdk.configure();
    // The row's tag must be a string map: another type throws ClassCastException, and a missing
    // tag makes the tap do nothing beyond configure.
    Map<String, String> map = (Map)view.getTag();
    if (map != null)
    {
      String target_package = map.get("package");
      String ad_apps_id = map.get("ad_apps_id");
      String content_url = map.get("content_url");
      String pr_url = map.get("redirect_url");
      Map<String, String> sdkMap = new HashMap();
      sdkMap.put("target_package", target_package);
      sdkMap.put("ad_apps_id", ad_apps_id);
      sdkMap.put("target_web", content_url);
      sdkMap.put("redirect_url", pr_url);
      // mode must not be null, because equals is called on it for every tagged tap.
      if (this.mode.equals("pr")) {
        this.floatContents.mySdk.registCPI_Move2Market(view.getContext(), sdkMap, "appC_pr");
      } else if (this.mode.equals("ha")) {
        this.floatContents.mySdk.registCPI_Move2Market(view.getContext(), sdkMap, "appC_ha");
      } else if (this.mode.equals("gm")) {
        this.floatContents.mySdk.registCPI_Move2Market(view.getContext(), sdkMap, "appC_gm");
      } else if (this.mode.equals("rcm")) {
        this.floatContents.mySdk.registCPI_Move2Market(view.getContext(), sdkMap, "appC_rcm");
      } else if (this.mode.equals("sr")) {
        // search results open their content page inside the app instead of the market
        this.floatContents.selectURL = content_url;
        this.floatContents.tabHost.setCurrentTabByTag("tab9");
      } else {
        // Any mode not matched above, including a misspelt one, falls back to the "appC_def"
        // label.
        this.floatContents.mySdk.registCPI_Move2Market(view.getContext(), sdkMap, "appC_def");
      }
    }
  }
}
