package com.selvovel.shang.dai.body;

/** 销售排行: one row of RankBody.sale, the same fields as an investment ranking row. */
public class SaleRankBody extends AttractInvestmentBody {
}
