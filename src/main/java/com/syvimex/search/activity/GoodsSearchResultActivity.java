/*
 * Shows search results for the text passed in the "searchText" intent extra. onCreate puts that
 * text into a SearchMallModel and binds a SearchMallFragmentController to it. getViews then has
 * SearchGoodsListFactory pick a template implementation by the configured page type and register
 * it on the default EventControler. The factory asks the template component for a fragment, which
 * is added to fl_goods_search_result, and onDestroy unregisters the implementation. The template
 * hands its list/grid toggle view back through the ITemplateTitleChanged listener, and the align
 * button mirrors that view and forwards clicks to it.
 */
package com.syvimex.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseFragmentActivity;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.dto.BussinessInfo;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.pelmedor.commonlib.R;
import com.syvimex.search.GoodsSearchActivity;
import com.syvimex.search.control.SearchMallFragmentController;
import com.syvimex.search.model.SearchMallModel;

/**
 * 搜索结果
 */
public class GoodsSearchResultActivity extends IBaseFragmentActivity {
    private ImageView iv_goods_search_result_returnFirst;
    private TextView tv_goods_search_result;
    private ImageView iv_goods_search_result_textDelete;
    private ImageView iv_goods_search_result_align;
    private SearchMallModel mModel;
    private SearchMallFragmentController mController;
    private String searchText;
    private View listSwitchView;
    /**
     * Created with the activity so that onDestroy unregisters the same implementation the factory
     * registered in getFragment.
     */
    private SearchGoodsListFactory searchGoodsListFactory = new SearchGoodsListFactory();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new SearchMallModel();
        searchText = getIntent().getStringExtra("searchText");
        mModel.setKey(searchText);
        mController = new SearchMallFragmentController(this);
        mController.setmIBaseModel(mModel);
        // mModel and mController must exist before getViews runs, because initTemplateFragemnt
        // passes both to the factory.
        setContentView(R.layout.activity_goods_search_result);
    }

    @Override
    public void getViews() {
        tv_goods_search_result = (TextView) findViewById(R.id.tv_goods_search_result);
        iv_goods_search_result_textDelete = (ImageView) findViewById(R.id.iv_goods_search_result_textDelete);
        iv_goods_search_result_align = (ImageView) findViewById(R.id.iv_goods_search_result_align);
        iv_goods_search_result_returnFirst = (ImageView) findViewById(R.id.iv_goods_search_result_returnFirst);
        // The views are looked up before the fragment is requested, because the template's addView
        // callback writes to iv_goods_search_result_align.
        initTemplateFragemnt();
    }


    /**
     * No fragment is added when the factory returns null. That happens when no page type is
     * configured, the page type is neither "1" nor "2", or no IGetTemplateView is available.
     */
    private void initTemplateFragemnt(){
        Fragment fragment = searchGoodsListFactory.getFragment(mController,mModel, listener);
        if(fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_goods_search_result, fragment);
            // commitAllowingStateLoss does not throw when the activity state is already saved; the
            // addition may then be missing after a restore.
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * The template calls addView with its layout-toggle view, which is kept in listSwitchView so the
     * align button can forward clicks to it.
     */
    ITemplateTitleChanged listener = new ITemplateTitleChanged(){

        @Override
        public void removeView(View v) {

        }

        @Override
        public void addView(View v) {
            listSwitchView = v;
            // Only a Boolean tag is read. A false tag, meaning not in list mode, selects the align
            // icon; any other tag leaves the icon unchanged.
            if(listSwitchView != null && listSwitchView.getTag() != null && listSwitchView.getTag() instanceof Boolean){
                boolean isList =  (boolean)listSwitchView.getTag();
                if(!isList){
                    iv_goods_search_result_align.setSelected(true);
                }else{
                    iv_goods_search_result_align.setSelected(false);
                }
            }

        }

        @Override
        public int getTitleHeight() {
            // Tells the template that the title bar is 46dp tall, converted to pixels for this
            // activity.
            return CommonUtils.dp2px(GoodsSearchResultActivity.this,46);
        }

        @Override
        public BussinessInfo getBussinessInfo() {
            BussinessInfo bussinessInfo = new BussinessInfo();
            // Auto-load is the only business setting this screen supplies.
            bussinessInfo.setAutoLoad(true);
            return bussinessInfo;
        }
    };

    @Override
    public void setViews() {
        tv_goods_search_result.setText(searchText);
    }

    @Override
    public void setListeners() {
        // Tapping the title reopens the search screen without passing the current text, and closes
        // this one.
        tv_goods_search_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reaultIntent = new Intent(GoodsSearchResultActivity.this, GoodsSearchActivity.class);
                startActivity(reaultIntent);
                finish();
            }
        });
        iv_goods_search_result_textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is cleared before leaving for a fresh search screen.
                tv_goods_search_result.setText("");
                Intent reaultIntent = new Intent(GoodsSearchResultActivity.this, GoodsSearchActivity.class);
                startActivity(reaultIntent);
                finish();
            }
        });
        iv_goods_search_result_returnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_goods_search_result_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips first and the template's toggle view is then clicked, so both
                // change together. If no toggle view has been reported, only the icon flips.
                iv_goods_search_result_align.setSelected(!iv_goods_search_result_align.isSelected());
                if (listSwitchView != null) {
                    listSwitchView.performClick();
                }
            }
        });
    }

    /**
     * The base activity gets no model, controller or event controller from here; this screen's
     * state lives in mModel and mController.
     */
    @Override
    public IBaseModel getIBaseModel() {
        return null;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        return null;
    }

    @Override
    public EventControler getEventControler() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchGoodsListFactory != null) {
            searchGoodsListFactory.unRegister();
        }
    }
    /**
     * Holds the one template implementation it creates so that unRegister can detach it later.
     * Each getFragment call replaces that implementation, and this activity calls it once, from
     * getViews.
     */
    private class SearchGoodsListFactory{
        private ITemplateImplInit iTemplateImpl = null;
        public Fragment getFragment(SearchMallFragmentController controller, SearchMallModel model, ITemplateTitleChanged listener){
            Fragment fragment = null;
            // The page type comes from the template configuration for the search goods list: "1"
            // selects the plain list, "2" the list with cart buttons.
            String pageType = new TemplateParseXmlUtils().getTmeplateByBussiness(TemplateConstants.SEARCHGOODSLIST);
            if(!TextUtils.isEmpty(pageType)){
                if("1".equalsIgnoreCase(pageType)){
                    iTemplateImpl = new SearchGoodsListTemplateImpl( controller,model);
                }else if("2".equalsIgnoreCase(pageType)){
                    iTemplateImpl = new SearchGoodsListByCarTemplateImpl( controller,model);
                }else{
                    // Any other type returns null before anything is registered, so unRegister has
                    // nothing to undo.
                    return fragment;
                }

                // Registration happens before the IGetTemplateView lookup, so the implementation
                // stays registered even when no fragment is built; unRegister still removes it.
                EventControler.getDefault().register(iTemplateImpl);
                IGetTemplateView iGetTemplateView = (IGetTemplateView)ImplerControl.getInstance().getImpl(
                        TemplateConstants.COMPONENT_NAME, "IGetTemplateView",null);
                if(iGetTemplateView != null){
                    fragment  = TemplateParseXmlUtils.getTemplete(iGetTemplateView,pageType,TemplateConstants.SEARCHGOODSLIST,listener,iTemplateImpl);
                    // The implementation is given the fragment it drives.
                    iTemplateImpl.setTemplate(fragment);
                }
            }
            return fragment;
        }

        public void unRegister() {
            if (iTemplateImpl != null) {
                EventControler.getDefault().unregister(iTemplateImpl);
            }
        }
    }
}
