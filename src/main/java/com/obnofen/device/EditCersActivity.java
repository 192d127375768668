/*
 * Lets the user create or edit one certificate record and hands the finished record back to the
 * calling screen. When the intent's "isChange" extra is true, initView fills the name, image, year
 * and month fields from the passed row. The "isTalent" extra picks one of two key sets:
 * Certificate/CertificateUrl/CertificateSave or Name/ImgSrc. Image uploads finish in
 * onPostExecute, which writes the returned URLs into the same row that the ok button later returns
 * through setResult.
 */
package com.obnofen.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnofen.device.op.PostUploadImage;
import com.obnofen.domain.BC;
import com.obnofen.domain.C;
import com.obnofen.domain.RT;
import com.obnofen.domain.Result;
import com.obnofen.touchhealth.R;
import com.obnofen.util.MyData;
import com.obnofen.util.MyRow;
import com.obnofen.util.U;
import com.obnofen.util.UI;

import java.util.Date;

public class EditCersActivity extends BaseActivity {
  private MyRow itemcers;
  private Boolean isChange = false;
  
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.edit_cers);
  findViewById(R.id.collect_layout).setVisibility(View.INVISIBLE);
  findViewById(R.id.share).setVisibility(View.INVISIBLE);
  // Starts with an empty row so that a new certificate is built from scratch when "isChange" is
  // false. The launching intent must carry extras, because getExtras() is read without a check.
  itemcers = new MyRow();
  if(getIntent().getExtras().getBoolean("isChange")){
   isChange = true;
   MyRow cerRow = U.getRow(getIntent().getExtras(), "row");
   
   initView(cerRow);
  }
  
 }
 
 public void initView(MyRow row){
  MyRow cerRow = row;
  // The field now points at the caller's row, not a copy. Later puts in doWork and onPostExecute
  // edit it in place, so keys this screen never touches go back to the caller unchanged.
  itemcers = cerRow;
  if(getIntent().getBooleanExtra("isTalent", false)){
   setEText(R.id.certificate_name, cerRow.getString("Certificate"));
  }
  else{
   setEText(R.id.certificate_name, cerRow.getString("Name"));
  }
  
  if(getIntent().getBooleanExtra("isTalent", false)){
   if(!cerRow.getString("CertificateUrl").isEmpty()){
    setImage(R.id.certificate_image, cerRow.getString("CertificateUrl"),
      R.drawable.defult_member);
   }
  }
  else{
   if(!cerRow.getString("ImgSrc").isEmpty()){
    setImage(R.id.certificate_image, cerRow.getString("ImgSrc"),
      R.drawable.defult_member);
   }
  }
  setEText(R.id.year, cerRow.getString("CerYear"));
  setEText(R.id.month, cerRow.getString("CerMonth"));
 }

 public void doWork(View v) {
  String str;
  switch (v.getId()) {
  case R.id.ok:
   if (TextUtils.isEmpty(getEText(R.id.certificate_name)) || TextUtils.isEmpty(getEText(R.id.year)) 
    || TextUtils.isEmpty(getEText(R.id.month))) {
    UI.showToast(this, getString(R.string.msg_data_required));
    break;
   }
   // Name, year and month are all required, and the "isTalent" extra decides which keys they are
   // written under.
   if(getIntent().getBooleanExtra("isTalent", false)){
    itemcers.put("Certificate", getEText(R.id.certificate_name));
    // If no image was uploaded, isAdd is set and both URL keys get empty strings so the caller
    // always finds them present.
    if(TextUtils.isEmpty(itemcers.getString("CertificateUrl"))){
     itemcers.put("isAdd", true);
     itemcers.put("CertificateUrl", "");
     itemcers.put("CertificateSave", "");
    }
   }
   else{
    itemcers.put("Name", getEText(R.id.certificate_name));
    if(TextUtils.isEmpty(itemcers.getString("ImgSrc"))){
     itemcers.put("ImgSrc", "");
    }
   }
   
   itemcers.put("CerYear", getEText(R.id.year));
   itemcers.put("CerMonth", getEText(R.id.month));
   chooseOK();
   
   break;
  case R.id.year:
   if (!TextUtils.isEmpty(getEText(R.id.year))) {
    str = getEText(R.id.year);
    showYearOrMonthDialog(v, str);
   } else {
    // With no year entered, the dialog opens on the current year as formatted by C.df_y.
    str = C.df_y.format(new Date());
    showYearOrMonthDialog(v, str);
   }
   break;
  case R.id.month:
   if (!TextUtils.isEmpty(getEText(R.id.month))) {
    str = getEText(R.id.month);
    showYearOrMonthDialog(v, str);
   } else {
    String date = C.df_yM.format(new Date());
    // Keeps only the text after the first five characters of the formatted current date as the
    // starting month value.
    showYearOrMonthDialog(v, date.substring(5));
   }
   break;

  case R.id.certificate_upload:
   updataCersImage(v);
   break;
  }
 }
 
 private void chooseOK(){
  Intent result = new Intent();
  Bundle bundle = new Bundle();
  // The row goes back under the key "row" as a Serializable, so MyRow must serialize for this to
  // work.
  bundle.putSerializable("row", itemcers);
  result.putExtras(bundle);
  setResult(RESULT_OK, result);
  finish();
 }
 
 private void updataCersImage(final View v){
  // BC.uploadType is shared static state and is set before picking so that the upload started from
  // the picker is tagged as a certificate image.
  BC.uploadType = "CertificateImagePath";
  String[] opsArr = getResources().getStringArray(
       com.obnofen.common.R.array.takePic);
  LayoutInflater systemService = (LayoutInflater) getSystemService
    (Context.LAYOUT_INFLATER_SERVICE);
  ImageView img = (ImageView) findViewById(R.id.certificate_image);
  getPicture(v, opsArr, img);
 }

 @Override
 public void onPostExecute(Class<?> clz, Result res) {
  super.onPostExecute(clz, res);
   // Only PostUploadImage results are handled here. The first returned row's showUrl is displayed
   // and stored; saveUrl is kept only for the talent key set.
   if(clz == PostUploadImage.class){
    if(res.code == RT.SUCCESS){
     String imagePath = null;
     MyData rows = (MyData) res.obj;
     imagePath = rows.get(0).getString("showUrl");
     if(getIntent().getBooleanExtra("isTalent", false)){
      itemcers.put("isAdd", true);
      itemcers.put("CertificateUrl", rows.get(0).getString("showUrl"));
      itemcers.put("CertificateSave", rows.get(0).getString("saveUrl"));
     }
     else{
      itemcers.put("ImgSrc", rows.get(0).getString("showUrl"));
     }
     
     setImage(R.id.certificate_image,  imagePath, R.drawable.defult_member);
     UI.showToast(this, R.string.save_ctf_succ, 5000);
    }
    else{
     UI.showToast(this, R.string.save_ctf_fail, 5000);
    }
   }
 }
 
 @Override
 public void dateSet(View v, int y, int m, int d) {
  super.dateSet(v, y, m, d);
  switch (v.getId()) {
  case R.id.year:
   TextView n = (TextView) v.findViewById(R.id.year);
   n.setText(String.valueOf(y));
   break;
  case R.id.month:
   TextView t = (TextView) v.findViewById(R.id.month);
   // The month arrives zero-based, so 1 is added before display; for example, m = 0 shows "1".
   t.setText(String.valueOf(m + 1));
   break;
  }
 }

}
