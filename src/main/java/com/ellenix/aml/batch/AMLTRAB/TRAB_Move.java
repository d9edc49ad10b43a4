package com.ellenix.aml.batch.AMLTRAB;

/**
 * The transaction move of the AML transactions (AML_TRADE): the rule items of one transaction.
 */
public class TRAB_Move extends TRAB_MoveAbstract {

	@Override
	public String getQuery4AMLTest() {
		return "SELECT TR_AMT, TR_CNT, CUST_NO FROM AML_TRADE WHERE TR_ID = ?";
	}
}
