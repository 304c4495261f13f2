package com.jh.goodslisttemplate.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.dto.TemplateReqDTO;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.pelmedor.commonlib.R;

/**
 * A template's goods list: sort tabs (综合, 销量, 价格 up / down), a filter panel (price range,
 * only in stock, shop type), and the goods as a list or a two-column grid. Every action reaches the
 * business as getData(TemplateReqDTO); the first page loads when the list is shown, the next one
 * when it is scrolled to its end while the business says there are more.
 */
public class GoodsListTemplateFragment extends Fragment implements ITemplateAction, View.OnClickListener {
	private ITemplateTitleChanged titleChanged;
	private ITemplateImplInit templateImpl;
	private GridView grid;
	private TextView empty;
	private View filterPanel;
	private EditText minPrice;
	private EditText maxPrice;
	private CheckBox onlyInStock;
	private RadioGroup shopType;
	private TextView[] sortTabs;
	private boolean priceAsc;
	private boolean autoLoadMore;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return templateImpl.getTemplateDataBind().getDataCount();
		}

		@Override
		public Object getItem(int position) {
			return templateImpl.getTemplateDataBind().getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goodslisttemplate_item, parent, false);
				CommonListViewHodler holder = new CommonListViewHodler(convertView);
				convertView.setTag(R.id.goodslist_item, holder);
				templateImpl.getItemViewDataBind(holder, position);
			} else {
				templateImpl.getItemViewDataBinded(convertView.getTag(R.id.goodslist_item), position);
			}
			return convertView;
		}
	};

	public void init(ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl) {
		this.titleChanged = titleChanged;
		this.templateImpl = templateImpl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.goodslisttemplate_fragment, container, false);
		grid = (GridView) root.findViewById(R.id.goodslist_grid);
		empty = (TextView) root.findViewById(R.id.goodslist_empty);
		filterPanel = root.findViewById(R.id.goodslist_filter_panel);
		minPrice = (EditText) root.findViewById(R.id.goodslist_filter_min);
		maxPrice = (EditText) root.findViewById(R.id.goodslist_filter_max);
		onlyInStock = (CheckBox) root.findViewById(R.id.goodslist_filter_stock);
		shopType = (RadioGroup) root.findViewById(R.id.goodslist_filter_shoptype);
		sortTabs = new TextView[] { (TextView) root.findViewById(R.id.goodslist_sort_default),
				(TextView) root.findViewById(R.id.goodslist_sort_sale), (TextView) root.findViewById(R.id.goodslist_sort_price) };
		for (TextView tab : sortTabs) {
			tab.setOnClickListener(this);
		}
		sortTabs[0].setSelected(true);
		root.findViewById(R.id.goodslist_filter).setOnClickListener(this);
		root.findViewById(R.id.goodslist_filter_ok).setOnClickListener(this);
		empty.setOnClickListener(this);
		grid.setAdapter(adapter);
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (autoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					autoLoadMore = false;
					templateImpl.getData(new TemplateReqDTO(TemplateConstants.ACTION_UP_LOAD));
				}
			}
		});
		View listSwitch = new View(getActivity());
		listSwitch.setTag(true);
		listSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isList = !(Boolean) v.getTag();
				v.setTag(isList);
				grid.setNumColumns(isList ? 1 : 2);
			}
		});
		titleChanged.addView(listSwitch);
		templateImpl.getData(new TemplateReqDTO(TemplateConstants.ACTION_DOWN_LOAD));
		return root;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String action = null;
		if (id == R.id.goodslist_sort_default) {
			action = TemplateConstants.ACTION_NOR_LOAD;
		} else if (id == R.id.goodslist_sort_sale) {
			action = TemplateConstants.ACTION_SALE_LOAD;
		} else if (id == R.id.goodslist_sort_price) {
			priceAsc = !priceAsc;
			action = priceAsc ? TemplateConstants.ACTION_ASC_LOAD : TemplateConstants.ACTION_DESC_LOAD;
		} else if (id == R.id.goodslist_filter) {
			showFilter(filterPanel.getVisibility() != View.VISIBLE);
		} else if (id == R.id.goodslist_filter_ok) {
			TemplateReqDTO req = new TemplateReqDTO(TemplateConstants.ACTION_FILTER);
			req.setMinPrice(minPrice.getText().toString().trim());
			req.setMaxPrice(maxPrice.getText().toString().trim());
			req.setOnlyInStock(onlyInStock.isChecked());
			req.setMallAppType(shopType.indexOfChild(shopType.findViewById(shopType.getCheckedRadioButtonId())));
			filterPanel.setVisibility(View.GONE);
			templateImpl.getData(req);
		} else if (id == R.id.goodslist_empty) {
			templateImpl.getData(new TemplateReqDTO(TemplateConstants.ACTION_DOWN_LOAD));
		}
		if (action != null) {
			for (TextView tab : sortTabs) {
				tab.setSelected(tab == v);
			}
			templateImpl.getData(new TemplateReqDTO(action));
		}
	}

	/** Opens the filter panel with the business's current filter, or closes it. */
	private void showFilter(boolean show) {
		filterPanel.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			TemplateBusinessDTO filter = templateImpl.getBusniessDTO();
			minPrice.setText(filter.getMinPrice());
			maxPrice.setText(filter.getMaxPrice());
			onlyInStock.setChecked(filter.isOnlyInStock());
			shopType.check(shopType.getChildAt(filter.getMallAppType()).getId());
		}
	}

	@Override
	public void showView(boolean isAutoLoadMore, boolean isSuccess, String errorMessage) {
		autoLoadMore = isAutoLoadMore && titleChanged.getBussinessInfo().isAutoLoad();
		empty.setVisibility(View.GONE);
		grid.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		if (!isSuccess && errorMessage != null) {
			BaseToastV.getInstance(getActivity()).showToastShort(errorMessage);
		}
	}

	@Override
	public void showNoDataView(String msg) {
		autoLoadMore = false;
		grid.setVisibility(View.GONE);
		empty.setText(msg);
		empty.setVisibility(View.VISIBLE);
	}

	@Override
	public void showWebFailed() {
		showNoDataView(getString(R.string.goodslisttemplate_no_net));
	}

	@Override
	public void clearSearchStatus(Object obj) {
		priceAsc = false;
		for (TextView tab : sortTabs) {
			tab.setSelected(tab == sortTabs[0]);
		}
	}
}
