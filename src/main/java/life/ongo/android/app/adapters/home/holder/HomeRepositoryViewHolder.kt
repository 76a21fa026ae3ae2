/*
 * Holds a home row's binding together with the OGHomeRepository passed in at construction.
 */
package life.ongo.android.app.adapters.home.holder

import databinding.HomeRepositoryBinding
import life.ongo.android.app.repositories.OGHomeRepository

class HomeRepositoryViewHolder(
  val binding: HomeRepositoryBinding,
  val homeRepository: OGHomeRepository
) : HomeViewHolder(binding.root)
