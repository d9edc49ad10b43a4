package com.ellenix.aml.batch.AMLTRAB;

/**
 * Moves transactions into the analysis tables; for the AML test it gives the query of one
 * transaction's rule items (its one parameter is the transaction id).
 */
public abstract class TRAB_MoveAbstract {

	protected TRAB_Input input;

	public void setInputParam(TRAB_Input input) {
		this.input = input;
	}

	public abstract String getQuery4AMLTest();
}
