package com.belnelio.cra.model.event.box;

import com.belnelio.cra.model.ApplianceModel;

import java.util.EventObject;

/**
 * Event described by an appliance model structure
 */
public class ApplianceModelChangedEvent extends EventObject {

  /**
   * Serial version uid
   */
  private static final long serialVersionUID = 7808894033546373093L;

  /**
   * New appliance model
   */
  private ApplianceModel newModel;

  /**
   * Construct the evenement
   * 
   * @param source
   *          event source
   * @param newModel
   *          new appliance model
   */
  public ApplianceModelChangedEvent(Object source, ApplianceModel newModel) {
    super(source);
    // super rejects a null source with IllegalArgumentException, so every event needs a non-null
    // source; newModel is stored as given and may be null.
    this.newModel = newModel;
  }

  /**
   * Get the new appliance model
   * 
   * @return the new model
   */
  public ApplianceModel getNewModel() {
    return newModel;
  }
}
