/*
 * Lists a program's sessions in the given order, each bound by LibraryOverviewSessionViewHolder.
 * The isExpert flag is fixed for the whole adapter and passed to every row.
 */
package life.ongo.android.app.adapters.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import life.ongo.android.app.adapters.library.holder.LibraryOverviewSessionViewHolder
import life.ongo.android.app.models.api.session.OGSession

/**
 * A program's sessions in order; tapping one opens its preview.
 */
class ProgramSessionAdapter(
    private val sessions: List<OGSession>,
    private val isExpert: Boolean
) : RecyclerView.Adapter<LibraryOverviewSessionViewHolder>() {

    override fun getItemCount(): Int = sessions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LibraryOverviewSessionViewHolder =
        LibraryOverviewSessionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_library_overview_session, parent, false)
        )

    override fun onBindViewHolder(holder: LibraryOverviewSessionViewHolder, position: Int) {
        // The holder does the binding and receives the same isExpert value for every session.
        holder.bind(sessions[position], isExpert)
    }
}
