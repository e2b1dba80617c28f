package com.belnelio.cra.service;

import com.belnelio.cra.model.WorkerStatusModel;
import com.belnelio.cra.model.listener.WorkerStatusListener;

/**
 * Service de gestion du status du Worker.
 */
public class WorkerStatusService {

    /**
     * Listeners are held by this model, so they only see changes made through this service.
     */
    private WorkerStatusModel model = new WorkerStatusModel();

    /**
     * Ajout d'un WorkerStatusListener.
     *
     * @param listener : un WorkerStatusListener
     */
    public void addListener(final WorkerStatusListener listener) {
        model.addListener(listener);
    }
    /**
     * Positionne un nouvel état.
     *
     * @param newStatus nouvel état du worker
     */
    public void setNewStatus(final WorkerStatusModel.WorkerStatusEnum newStatus) {
        // Every call notifies the listeners, once the new status has been set.
        model.setStatus(newStatus);
        model.fireModelChanged();
    }

    /**
     * Positionne un nouvel état sur le modèle de données pour la vue.
     *
     * @param newStatus nouvel état du worker
     * @param errorMessage message associé à l'état
     */
    public void setNewStatus(final WorkerStatusModel.WorkerStatusEnum newStatus, final String errorMessage) {
        // Same as the single-argument form, with a message for the view.
        model.setStatus(newStatus, errorMessage);
        model.fireModelChanged();
    }

    /**
     * Supprime un listener.
     *
     * @param listener : un listener
     */
    public void removeListener(final WorkerStatusListener listener) {
        model.removeListener(listener);
    }
}
