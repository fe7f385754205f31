/*
 * Popup showing three image buttons inflated from the press_popup layout. Tapping any of them
 * passes that view's tag string to the registered PressInterface and then closes the popup.
 * showPopupWindow toggles: it shows the popup below the anchor when hidden and dismisses it when
 * showing. setInterface has to run before any button is tapped, since onClick calls the interface
 * directly.
 */
package com.telroria.jiazhuangguajia_jzzs.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telroria.jiazhuangguajia_jzzs.R;

public class PressPopWindow extends PopupWindow implements android.view.View.OnClickListener{
	private PressInterface mInterface;
	private View contentView;
	
	public PressPopWindow(final Activity context) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView=inflater.inflate(R.layout.press_popup, null);

        // Height is the full display height while width wraps the content, so the popup spans the
        // screen vertically.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        setContentView(contentView); 
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
        setHeight(h); 
        setFocusable(true); 
        setOutsideTouchable(true); 
        update(); 
        // A transparent background adds no visible frame; PopupWindow on older platform versions
        // dismisses on an outside touch only when a background drawable is set.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT); 
        setBackgroundDrawable(dw);
        
        ImageView iv_collection = (ImageView) contentView.findViewById(R.id.iv_collection);
		iv_collection.setOnClickListener(this);
		ImageView iv_share = (ImageView) contentView.findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		ImageView iv_download = (ImageView) contentView.findViewById(R.id.iv_download);
		iv_download.setOnClickListener(this);
	}
	
	public void showPopupWindow(View parent) { 
		if (!this.isShowing()) { 
			// The x offset is half the anchor's layout width: a 100 px anchor shifts the popup 50
			// px right and 18 px down; MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1.
			this.showAsDropDown(parent, parent.getLayoutParams().width/2, 18);
		} else { 
			this.dismiss(); 
		} 
	} 
	
	public void setInterface(PressInterface listener){  
	   mInterface=listener;  
	}  
	
	public interface PressInterface{ 
	  /**
	   * onSelectItem is never called by this popup.
	   */
	  public int onSelectItem();
	  public void onDataCallBack(String data);  
	}  
	@Override
	public void onClick(View v) {
		// Each image view needs a tag set in the layout, since the tag's toString is the value
		// handed back.
		mInterface.onDataCallBack(v.getTag().toString());
		dismiss(); 
	}
}
