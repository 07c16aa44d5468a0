/*
 * Groups two ranking lists, one of AttractInvestmentBody and one of SaleRankBody. Both start null,
 * and the getters return the stored lists themselves.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class RankBody {

    private List<AttractInvestmentBody> attractInvestment;//招商
    private List<SaleRankBody> sale;//销售

    public List<AttractInvestmentBody> getAttractInvestment() {
        return attractInvestment;
    }

    public void setAttractInvestment(List<AttractInvestmentBody> attractInvestment) {
        this.attractInvestment = attractInvestment;
    }

    public List<SaleRankBody> getSale() {
        return sale;
    }

    public void setSale(List<SaleRankBody> sale) {
        this.sale = sale;
    }
}
