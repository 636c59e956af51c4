/*
 * Shows a profile form used in three modes: new registration, registration resumed from a cached
 * draft, and editing the current user. Each picked value is stored in a view tag: the picture URL
 * on picView, the sex as an Integer on sexView, an Address on districtView and a CarType on
 * carTypeLayout. validateInput and collectUser read these tags back. Phone registration saves the
 * form as a JSON draft, then chains ValidPhoneActivity (110) and PasswordActivity (111) before
 * posting. registerByOauth posts with a stored oauth way and id, and modifyDetail posts only the
 * changed fields. The pickers for photo (100), car (107) and district (108) report back through
 * onActivityResult, which updates the matching view and its tag.
 */
package com.teltalio.club.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.common.activity.CarActivity;
import com.teltalio.club.common.activity.DistrictActivity;
import com.teltalio.club.common.dialog.ListDialog;
import com.teltalio.club.common.entity.Address;
import com.teltalio.club.common.entity.Car;
import com.teltalio.club.common.entity.CarType;
import com.teltalio.club.photo.activity.PhotoPickerActivity;
import com.teltalio.club.user.entity.User;
import com.teltalio.club.util.ImageOptions;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Register a new user
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    /**
     * Values read from "ACTIVITY_MODE"; they decide the title, the button text and where loadData
     * gets its user.
     */
    public static final int MODE_REGISTER = 1;
    public static final int MODE_REGISTER_CACHED = 2;
    public static final int MODE_MODIFY = 3;

    int mode;

    @ViewInject(R.id.iv_register_pic)
    ImageView picView;
    @ViewInject(R.id.et_register_name)
    private EditText nameEdit;
    @ViewInject(R.id.tv_register_sex)
    TextView sexView;
    @ViewInject(R.id.tv_register_district)
    private TextView districtView;
    @ViewInject(R.id.ll_cartype)
    private LinearLayout carTypeLayout;
    @ViewInject(R.id.iv_cartype)
    private ImageView carTypeIcon;
    @ViewInject(R.id.tv_cartype)
    private TextView carTypeView;

    @ViewInject(R.id.btn_register)
    private Button submitButton;

    /**
     * Built in onCreate as "photopic.tmp" under the app's external cache directory.
     */
    String tempPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);

        // When no mode is passed, the screen behaves as a fresh registration.
        this.mode = getIntent().getIntExtra("ACTIVITY_MODE", MODE_REGISTER);
        tempPhotoPath = this.context.getExternalCacheDir() + File.separator + "photopic.tmp";

        initTitle();
        initListeners();
        loadData();
    }

    private void initTitle() {
        // Both registration modes share the register title, and every other mode gets the modify
        // title.
        if (mode == MODE_REGISTER || mode == MODE_REGISTER_CACHED) {
            //注册
            setTitle(R.string.title_activity_register);
        } else {
            //修改信息
            setTitle(R.string.title_activity_register_mod);
        }

        // Only plain MODE_REGISTER keeps the button text set in the layout.
        if (mode == MODE_REGISTER_CACHED || mode == MODE_MODIFY) {
            submitButton.setText(R.string.common_done);
        }
    }

    private void initListeners() {
        submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
    }

    @Override
    protected void loadData() {
        // Modify mode starts from the logged-in user, and both registration modes start from the
        // saved draft JSON.
        User user = null;
        if (mode != MODE_REGISTER && mode != MODE_REGISTER_CACHED) {
            //修改信息 获取用户信息
            user = ClubApplication.getInstance().getCurrentUser();
        } else {
            SharedPreferences preferences = getSharedPreferences("FILE_CACHE", MODE_PRIVATE);
            String userCache = preferences.getString("CACHE_REG_USER", "");
            if (TextUtils.isEmpty(userCache)) {
                // No draft saved yet: the form stays empty and every tag stays null.
                return;
            }
            // The draft is the JSON that saveDraftAndVerify wrote under the same file and key.
            user = ApiClient.fromJson(userCache, User.class);
        }

        // In cached-draft mode the picture goes to RegisterAvatarLoadListener instead of straight
        // into picView, and picView's tag is not set on this branch.
        if (mode == MODE_REGISTER_CACHED) {
            ImageLoader.getInstance().loadImage(user.getPic(), ImageOptions.loadOptions(), new RegisterAvatarLoadListener(this));
        } else {
            // A fixed suffix is added only to the URL that is displayed; the tag keeps the bare
            // URL, which collectUser later returns as the picture.
            ImageLoader.getInstance().displayImage(user.getPic() + "@!headpic-middle", picView, ImageOptions.getDefaultOptions());
            picView.setTag(user.getPic());
        }
        nameEdit.setText(user.getName());
        // Sex 0 shows the male label and any other value shows the female label; the tag keeps the
        // raw number.
        int sexId = user.getSex() == 0 ? R.string.common_male : R.string.common_female;
        sexView.setText(sexId);
        sexView.setTag(user.getSex());

        // Address and car are optional here; if either is missing its tag stays null, and
        // validateInput will block submission.
        if (user.getAddress() != null) {
            districtView.setText(user.getAddress().toString());
            districtView.setTag(user.getAddress());
        }
        if (user.getCar() != null) {
            carTypeIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(user.getCar().getCarbrandpic() + "@!carbrand-small",
                    carTypeIcon, ImageOptions.getDefaultOptions());
            carTypeView.setText(user.getCar().getCarname());
            carTypeLayout.setTag(user.getCar());
        }
    }

    /**
     * Save user as draft and start verifying the phone
     */
    final void saveDraftAndVerify() {
        // The draft goes under "CACHE_REG_USER" in "FILE_CACHE", the key loadData reads. commit
        // writes it synchronously before verification starts.
        User user = collectUser();
        SharedPreferences preferences = getSharedPreferences("FILE_CACHE", MODE_PRIVATE);
        Gson gson = new Gson();
        preferences.edit().putString("CACHE_REG_USER", gson.toJson(user)).commit();

        // Start verify phone
        startActivityForResult(new Intent(context, ValidPhoneActivity.class)
                        .putExtra("ACTIVITY_MODE", ValidPhoneActivity.MODE_REGISTER),
                110);
    }

    /**
     * 通过手机注册，需要设置密码
     */
    private void registerByPhone(String password) {
        // Phone sign-up passes a fixed oauth way, a null oauth id and the password returned under
        // request code 111.
        register("OAUTH_WAY_PHONE", null, password);
    }

    /**
     * Register with the saved oauth account
     */
    final void registerByOauth() {
        // The oauth way and id come from "FILE_USER"; if either is empty, the user sees a generic
        // error and nothing is sent.
        SharedPreferences preferences = getSharedPreferences("FILE_USER", MODE_PRIVATE);
        String oauthWay = preferences.getString("USER_OAUTHWAY", "");
        String oauthId = preferences.getString("USER_OAUTHID", "");
        if (TextUtils.isEmpty(oauthWay) || TextUtils.isEmpty(oauthId)) {
            Toast.makeText(context, R.string.error_common_error, Toast.LENGTH_SHORT).show();
            Log.e(className, "Empty userJson");
            return;
        }

        // Oauth sign-up sends an empty password.
        register(oauthWay, oauthId, "");
    }

    private void register(String oauthWay, String oauthId, String password) {
        // upload register data
        User user = this.collectUser();
        ApiClient.request("https://www.server.example/user/register",
                new ApiClient.RequestParams()
                        .put("oauthWay", oauthWay)
                        .put("oauthId", oauthId)
                        .put("name", user.getName())
                        .put("pic", user.getPic())
                        .put("sex", String.valueOf(user.getSex()))
                        .put("province", user.getAddress().getProvince())
                        .put("city", user.getAddress().getCity())
                        .put("district", user.getAddress().getDistrict())
                        .put("districtId", String.valueOf(user.getAddress().getDistrictId()))
                        .put("carbrand", String.valueOf(user.getCar().getCarbrand()))
                        .put("carseries", String.valueOf(user.getCar().getCarseries()))
                        .put("carname", user.getCar().getCarname())
                        .put("pwd", password),
                new RegisterResponseCallback(this));
    }

    /**
     * 提交修改 更改修改过的字段
     */
    final void modifyDetail() {
        // Compares the logged-in user with the form field by field and adds only what differs. For
        // example, if only sex changed from 0 to 1, params holds just "sex" = "1". Address and car
        // are compared by calling equals on the new value, so an old profile with no address or
        // car counts as changed.
        User oldUser = ClubApplication.getInstance().getCurrentUser();
        User newUser = this.collectUser();

        boolean modified = false;//记录修改标志，若无字段更改则直接返回
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        if (!oldUser.getName().equals(newUser.getName())) {
            modified = true;
            params.put("name", newUser.getName());
        }
        if (!oldUser.getPic().equals(newUser.getPic())) {
            modified = true;
            params.put("pic", newUser.getPic());
        }
        if (oldUser.getSex() != newUser.getSex()) {
            modified = true;
            params.put("sex", String.valueOf(newUser.getSex()));
        }
        if (!newUser.getAddress().equals(oldUser.getAddress())) {//旧资料可能没有地址或车型，新的已校验
            modified = true;
            params
                    .put("province", newUser.getAddress().getProvince())
                    .put("city", newUser.getAddress().getCity())
                    .put("district", newUser.getAddress().getDistrict())
                    .put("districtId", String.valueOf(newUser.getAddress().getDistrictId()));
        }
        if (!newUser.getCar().equals(oldUser.getCar())) {
            modified = true;
            params
                    .put("carbrand", String.valueOf(newUser.getCar().getCarbrand()))
                    .put("carseries", String.valueOf(newUser.getCar().getCarseries()))
                    .put("carname", newUser.getCar().getCarname());
        }

        // Nothing changed: the screen closes without a request.
        if (!modified) {
            finish();
            return;
        }

        ApiClient.request("https://www.server.example/user/modifydetail",
                params, new ModifyUserResponseCallback(this));
    }

    /**
     * validate all the views
     */
    final boolean validateInput() {
        // Fields are checked in a fixed order (picture, name, sex, district, car type), and only
        // the first failure is reported. With an empty name and no district, only the name error
        // shows. errorId stays 0 only when result stays true, so it is never toasted.
        boolean result = true;
        int errorId = 0;
        if (picView.getTag() == null) {
            result = false;
            errorId = R.string.error_register_pic;
        } else if (TextUtils.isEmpty(nameEdit.getText())) {
            result = false;
            errorId = R.string.error_register_name_empty;
        } else if (sexView.getTag() == null) {
            result = false;
            errorId = R.string.error_register_sex;
        } else if (districtView.getTag() == null) {
            result = false;
            errorId = R.string.error_register_district;
        } else if (carTypeLayout.getTag() == null) {
            result = false;
            errorId = R.string.error_register_cartype;
        }

        if (!result) {
            Toast.makeText(context, errorId, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Values are cast straight from the view tags, so the result reflects whatever the pickers
     * last stored and can hold nulls unless validateInput has passed.
     */
    private User collectUser() {
        User user = new User();
        user.setPic((String) picView.getTag());
        user.setName(nameEdit.getText().toString());
        user.setSex((Integer) sexView.getTag());
        user.setAddress((Address) districtView.getTag());
        user.setCar((CarType) carTypeLayout.getTag());
        return user;
    }

    @OnClick(R.id.iv_register_pic)
    public void onClickPic(View view) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("ACTIVITY_MODE", PhotoPickerActivity.MODE_CROP);
        // Asks the picker to crop to 200 by 200.
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.tv_register_sex)
    public void onClickSex(View view) {
        String[] items = new String[]{getString(R.string.common_male), getString(R.string.common_female)};
        ListDialog dialog = new ListDialog(context);
        // The dialog listener gets the same label array and handles the choice.
        dialog.setItems(items, new RegisterOptionDialogListener(this, items));
        dialog.show();
    }

    @OnClick(R.id.tv_register_district)
    public void onClickDistrict(View view) {
        Intent intent = new Intent(context, DistrictActivity.class);
        // The district picker starts at level 0 with an empty address and parent id -1.
        intent.putExtra("address", new Address("", "", "", 0));
        intent.putExtra("level", 0);
        intent.putExtra("parentId", -1);
        startActivityForResult(intent, 108);
    }

    @OnClick(R.id.ll_cartype)
    public void onClickCarType(View view) {
        Intent intent = new Intent(context, CarActivity.class);
        intent.putExtra("ACTIVITY_MODE", CarActivity.MODE_BROWSE);
        startActivityForResult(intent, 107);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择区域回调
        if (requestCode == 108 && resultCode == RESULT_OK) {
            // Request 108: a null address is ignored, so the earlier choice and tag stay.
            Address address = (Address) data.getSerializableExtra("address");
            if (address != null) {
                districtView.setText(address.toString());
                districtView.setTag(address);
            }
            return;
        }

        if (requestCode == 107 && resultCode == RESULT_OK) {
            //选择车辆控制回调
            Car carBrand = (Car) data.getSerializableExtra("carbrand");
            Car carSeries = (Car) data.getSerializableExtra("carseries");
            // Both brand and series must come back. The CarType takes the brand's id and picture
            // plus the series' id, name and picture.
            if (carBrand != null && carSeries != null) {
                CarType carType = new CarType(carBrand.getId(), carSeries.getId(), carSeries.getName(),
                        carBrand.getPic(), carSeries.getPic());
                carTypeIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(carBrand.getPic() + "@!carbrand-small",
                        carTypeIcon, ImageOptions.getDefaultOptions());
                carTypeView.setText(carSeries.getName());
                carTypeLayout.setTag(carType);
            }
            return;
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            //选取头像后回调
            String picPath = data.getStringExtra("imageFile");
            // Request 100: the cropped file path under "imageFile" is uploaded right away.
            if (picPath != null) {
                uploadPhoto(picPath);
            }
            return;
        }

        // Phone verified during sign-up: the next step asks for a password in register mode under
        // request 111.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            //通过验证手机
            Intent intent = new Intent(this.context, PasswordActivity.class);
            intent.putExtra("ACTIVITY_MODE", PasswordActivity.MODE_REGISTER);
            this.startActivityForResult(intent, 111);
            return;
        }

        if (requestCode == 111 && resultCode == RESULT_OK) {
            //创建密码成功
            String password = data.getStringExtra("pwd");
            // The password comes back from PasswordActivity under "pwd" and starts the phone
            // registration post.
            registerByPhone(password);
            return;
        }
    }

    /**
     * Upload the chosen avatar
     */
    final void uploadPhoto(String imagePath) {
        // Posts the image file as the "image" body part to the "photo" upload path.
        // AvatarUploadCallback receives this activity and the reply.
        showLoading(false, null);
        File image = new File(imagePath);
        ApiClient.RequestParams params = ApiClient.newParams();
        params.addBodyParameter("image", image);
        ApiClient.request(String.format("https://www.server.example/fileupload/%s", "photo"), params,
                new AvatarUploadCallback(this));
    }
}
