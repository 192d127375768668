/*
 * Binds each certificate row of a MyData list into an item_edit_cers view for a ListView. isTalent
 * picks which keys are read: skill-certificate keys or plain certificate keys. Taps and long
 * presses are passed back by row position to the hosting activity, which must be an
 * ApplyToCoachActivity or an AddTalentActivity.
 */
package com.obnofen.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;

@SuppressLint("ResourceAsColor")
public class CertificateAdapter extends android.widget.BaseAdapter {
	private BaseActivity activity;
	private MyData data;
	/**
	 * Only btnDel is cached when a row view is first inflated; the other fields are looked up
	 * again on every getView call.
	 */
	static final class ViewHolder {
		LinearLayout btnDel;// 删除的按钮
		TextView name, upload, year, month;
		ImageView image;
	}

	private ListView lv;
	public CertificateAdapter(BaseActivity activity, MyData data,
			ListView lv) {
		this.data = data;
		
		this.activity = activity;
		
		this.lv = lv;
		delBtnShow = false;

	}
	
	
	/**
	 * Shared by all getView calls and reassigned at the start of each one, so it only refers to
	 * the row being bound.
	 */
	ViewHolder viewHolder = null;
	/**
	 * Set by the caller before the list is drawn: true reads Certificate and CertificateUrl, false
	 * reads Name and ImgSrc.
	 */
	public boolean isTalent=false;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(
					R.layout.item_edit_cers, null);// 获取每一个item的视图
			viewHolder.btnDel = (LinearLayout) convertView
					.findViewById(R.id.del_layout);// 获取删除按钮
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		
		viewHolder.name = (TextView) convertView
				.findViewById(R.id.certificate_name);
		if(isTalent){
			viewHolder.name.setText(data.get(position).getString("Certificate"));//技能证书
		}else{
			viewHolder.name.setText(data.get(position).getString("Name"));//证书名
		}
		

		viewHolder.year = (TextView) convertView.findViewById(R.id.year);
		viewHolder.year.setText(data.get(position).getString("CerYear"));//证书年份
		viewHolder.month = (TextView) convertView.findViewById(R.id.month);
		viewHolder.month.setText(data.get(position).getString("CerMonth"));//证书月份
		
		viewHolder.image = (ImageView) convertView
				.findViewById(R.id.certificate_image);
		//图像的加载
		viewHolder.image.setImageDrawable(null);
		// The image was cleared first, so a recycled row with an empty URL shows nothing rather
		// than the earlier row's picture; only the skill branch passes a fallback drawable.
		if(isTalent){
			//如果是技能证书类型
			if (!TextUtils.isEmpty(data.get(position).getString("CertificateUrl"))) {
				
				activity.setImage(
						viewHolder.image,
						data.get(position).getString("CertificateUrl"),
						R.drawable.defult_member);
			}
		}else{
			if (!TextUtils.isEmpty(data.get(position).getString("ImgSrc"))) {
				activity.setImage(viewHolder.image, data.get(position)
						.getString("ImgSrc"));
			}
		}
		
		
		viewHolder.btnDel.setTag(position);// 设置删除按钮的tag

		//点击item进修改
		convertView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// getClass() is compared exactly, so only ApplyToCoachActivity itself takes this
				// branch and every other host is cast to AddTalentActivity.
				if(activity.getClass()==ApplyToCoachActivity.class){
					ApplyToCoachActivity activiyt=(ApplyToCoachActivity)activity;
					activiyt.changeCertificate(position);
				}else{
					AddTalentActivity acAdd=(AddTalentActivity)activity;
					acAdd.changeCertificate(position);
				}
			}
		});
		 
		//长按item
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				
				
				if(activity.getClass()==ApplyToCoachActivity.class){
					ApplyToCoachActivity coach=(ApplyToCoachActivity)activity;
					
					coach.ItemLongClick(position);
					
				}else{
					AddTalentActivity acAdd=(AddTalentActivity)activity;
					acAdd.ItemLongClick(position);
				}
				
				// Returning true consumes the long press, so the row's click listener does not
				// also fire.
				return true;
			}
		});
		
		
		return convertView;
	}
	@Override
	public int getCount() {
		
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		 
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		 
		// Every row reports id 0, so rows are told apart by position, as the click handlers do.
		return 0;
	}
	
	private float  x;
	private float ux;
    private int index;
    
	private LinearLayout curDel_btn;//删除按钮容器
	private Boolean delBtnShow;//判断删除按钮是否显示
		
}
